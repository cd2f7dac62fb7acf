package com.zalrevex.lantero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import settings2.Settings;

@RunWith(RobolectricTestRunner.class)
public class LanteroApplicationTest {

    @Test
    public void onCreateSetsUpSettingsDatabaseAndLicenceUuid() throws Exception {
        LanteroApplication app = (LanteroApplication) RuntimeEnvironment.getApplication();

        assertTrue(Settings.getInstance(app).isFirstTime());
        assertEquals("English", app.currentLanguage);
        assertNotNull(app.dbScans);
        assertEquals(0, app.dbScans.fetchAllDocuments().getCount());
        assertEquals(app.getFilesDir(), app.uuidFile);
        assertNotNull(app.tesseractEngine);

        String uuid = LanteroApplication.getMachineUniqueId();
        File file = new File(app.getFilesDir(), "license_uuid.txt");
        assertEquals(uuid, new String(Files.readAllBytes(file.toPath())));
        assertEquals(uuid, LanteroApplication.getMachineUniqueId());
    }

    @Test
    public void storedLanguageIsReadOnLaterStarts() {
        LanteroApplication app = (LanteroApplication) RuntimeEnvironment.getApplication();
        Settings.getInstance(app).setLanguage("German");
        assertEquals("German", app.currentLanguage);
        assertFalse(app.CursorMoved);
    }
}
