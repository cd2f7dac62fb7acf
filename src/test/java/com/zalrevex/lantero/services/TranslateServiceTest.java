package com.zalrevex.lantero.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import stubs.servers.StubServers;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class TranslateServiceTest {
    private Bundle result;
    private int code;

    @BeforeClass
    public static void servers() {
        StubServers.startAll();
    }

    private void translate(String to) {
        Intent intent = new Intent().putExtra("Receiver", new ResultReceiver(null) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle data) {
                code = resultCode;
                result = data;
            }
        }).putExtra("LanguageFrom", "en").putExtra("LanguageTo", to).putExtra("TextToTranslate", "The house is big.");
        Robolectric.buildIntentService(TranslateService.class, intent).get().onHandleIntent(intent);
    }

    @Test
    public void englishToSpanish() {
        translate("es");
        assertEquals(1003, code);
        System.out.println(result.getString("TextTranslated") + " " + result.getBoolean("Error"));
    }

    @Test
    public void noPair() {
        translate("ja");
        assertEquals(1003, code);
        System.out.println(result.getString("TextTranslated") + " " + result.getBoolean("Error"));
    }
}
