/*
 * Checks how MeterConverterRegistry.parse turns raw meter frames into MeterNotificationData, where
 * the second argument picks the meter model from the settings. Frames come from the detail and
 * start builders in BleMeterTest. Models 1, 2 and 3 each read the same layouts their own way. A
 * frame is dropped, giving null, when the model is 0 or unknown, when the frame is too short, when
 * its byte 55 is cleared, or when its event code is unknown.
 */
package com.user.taxi.glad_driver.Main;

import static com.user.taxi.glad_driver.Main.BleMeterTest.detail;
import static com.user.taxi.glad_driver.Main.BleMeterTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.user.taxi.glad_driver.v2.data.bluetooth.bean.MeterEvent;
import com.user.taxi.glad_driver.v2.data.bluetooth.bean.MeterNotificationData;
import com.user.taxi.glad_driver.v2.data.bluetooth.converter.MeterConverterRegistry;
import org.junit.Test;

/** I5 rules: how the meter's frames are read for the model chosen in the settings (selectedMeterType), and the frames that are dropped. */
public class MeterFrameTest {
    /**
     * JUnit 4 makes a new test instance for each test method, so each test gets its own registry.
     */
    private final MeterConverterRegistry registry = new MeterConverterRegistry();

    @Test
    public void aPrintFrameOfAZhaoCaiMeterGivesItsTripAndDegreesFromDegreeMinutes() {
        // Model 1 reads the coordinates as degree-minutes: 2259.8334 is 22° plus 59.8334/60, which
        // gives 22.99722, and 12012.7668 is 120° plus 12.7668/60, which gives 120.21278.
        MeterNotificationData trip = registry.parse(detail(0xB4, 4242, "TX12345", 86, 2259.8334f, 12012.7668f), 1);
        assertEquals("招財", trip.getMeterType());
        assertEquals(MeterEvent.Print, trip.getEvent());
        assertEquals(4242, trip.getPackageId());
        assertEquals("TX12345", trip.getQrCode());
        // The digit and the start time are not arguments here, so they come from what the detail
        // builder writes.
        assertEquals("7", trip.getDigit());
        assertEquals(1_700_000_000L, trip.getStartTime());
        assertEquals(86, trip.getMileage());
        // The tolerance allows for float rounding of the degree-minute values. The one coordinate
        // pair passed to the builder is read back both as the start latitude and as the end
        // longitude.
        assertEquals(22.99722, trip.getStartLatitude(), 1e-4);
        assertEquals(120.21278, trip.getEndLongitude(), 1e-4);
    }

    @Test
    public void anApolloMeterKeepsItsCoordinatesAndReadsItsStartOneByteEarlier() {
        // For model 2 the same 0xB4-style detail layout with event 0xC1 maps to Empty, and decimal
        // degrees pass through unchanged.
        MeterNotificationData trip = registry.parse(detail(0xC1, 4242, "TX12345", 86, 22.99722f, 120.21278f), 2);
        assertEquals(MeterEvent.Empty, trip.getEvent());
        assertEquals(22.99722, trip.getStartLatitude(), 1e-5);
        MeterNotificationData started = registry.parse(start(4242, "TX12345"), 2);
        assertEquals(MeterEvent.Start, started.getEvent());
        // The id is read one byte early, so only its high byte remains: 4242 is 0x1092, and 0x1092
        // >> 8 is 16.
        assertEquals(4242 >> 8, started.getPackageId());
        assertEquals("TX12345", registry.parse(start(4242, "TX12345"), 3).getQrCode());
    }

    @Test
    public void framesOfAnUnknownModelOrOutOfShapeAreDropped() {
        byte[] print = detail(0xB4, 4242, "TX12345", 86, 2259.8334f, 12012.7668f);
        assertNull("no model chosen", registry.parse(print, 0));
        assertNull("a model the registry doesn't know", registry.parse(print, 4));
        byte[] shortPrint = start(4242, "TX12345");
        // Byte 1 holds the event code, so the short start frame now claims to be a print frame
        // without the length that a print frame needs.
        shortPrint[1] = (byte) 0xB4;
        assertNull("a print frame too short for its fields", registry.parse(shortPrint, 1));
        // Clones keep print intact for the later cases.
        byte[] noTrailer = print.clone();
        noTrailer[55] = 0;
        assertNull(registry.parse(noTrailer, 1));
        byte[] unknownEvent = print.clone();
        unknownEvent[1] = (byte) 0xA0;
        // 0xA0 is not an event that model 3 knows.
        assertNull(registry.parse(unknownEvent, 3));
    }
}
