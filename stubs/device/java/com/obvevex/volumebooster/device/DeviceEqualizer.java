// Stand-in for the device's equalizer under Robolectric's Equalizer: five bands whose levels range
// over -15..+15 dB and start flat. Registered in robolectric.properties as the shadow of Equalizer.
package com.obvevex.volumebooster.device;

import android.media.audiofx.Equalizer;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEqualizer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Optional;

@Implements(Equalizer.class)
public class DeviceEqualizer extends ShadowEqualizer {
    private static final short MIN_LEVEL = -1500;
    private static final short MAX_LEVEL = 1500;

    @Override
    protected Optional<ByteBuffer> getDefaultParameter(ByteBuffer parameter) {
        int id = parameter.duplicate().order(ByteOrder.nativeOrder()).getInt(0);
        if (id == Equalizer.PARAM_LEVEL_RANGE) {
            return Optional.of(shorts(MIN_LEVEL, MAX_LEVEL));
        }
        if (id == Equalizer.PARAM_BAND_LEVEL) {
            return Optional.of(shorts((short) 0));
        }
        return super.getDefaultParameter(parameter);
    }

    private static ByteBuffer shorts(short... values) {
        ByteBuffer buffer = ByteBuffer.allocate(2 * values.length).order(ByteOrder.nativeOrder());
        for (short value : values) {
            buffer.putShort(value);
        }
        buffer.rewind();
        return buffer;
    }
}
