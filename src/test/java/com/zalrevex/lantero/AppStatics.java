/*
 * Nulls the singleton fields by name: instance on six classes, mInstance on three, and
 * LanteroApplication's uuid. The next getInstance call on any of them therefore builds a new
 * object with the current test's application.
 */
package com.zalrevex.lantero;

import com.miderex.lantero.bluetooth.BluetoothStatus;
import com.miderex.lantero.bluetooth.parser.BluetoothMessageParser;
import com.miderex.lantero.settings.Prefs;
import com.zalrevex.lantero.filesharing.SharingProvider;
import com.zalrevex.lantero.utils.BeepError;
import com.zalrevex.lantero.utils.ScanErrorMessage;
import com.zalrevex.lantero.utils.tts.lantero_server_tts.LanteroServerTTS;

import org.robolectric.util.ReflectionHelpers;

import settings2.Settings;
import tts.SpeechManager;

/**
 * The app keeps its singletons, and the contexts they were made with, in statics, which outlive
 * Robolectric's application of one test: reset makes the next test a fresh install.
 */
public final class AppStatics {
    private AppStatics() {
    }

    public static void reset() {
        // The names must match each class's field exactly. setStaticField throws for a missing
        // field, so a rename makes reset fail in every test that calls it.
        for (Class<?> c : new Class<?>[]{Settings.class, Prefs.class, BluetoothMessageParser.class, BluetoothStatus.class,
                SharingProvider.class, SpeechManager.class}) {
            ReflectionHelpers.setStaticField(c, "instance", null);
        }
        for (Class<?> c : new Class<?>[]{LanteroServerTTS.class, ScanErrorMessage.class, BeepError.class}) {
            ReflectionHelpers.setStaticField(c, "mInstance", null);
        }
        // uuid is cleared too, so a test never inherits the value an earlier test's application
        // held.
        ReflectionHelpers.setStaticField(LanteroApplication.class, "uuid", null);
    }
}
