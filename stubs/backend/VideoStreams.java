// Replacement for the video host behind the YouTube links (not to be had here): every video is a
// short stretch of silence, as a WAV stream, which the real ExoPlayer plays to its end.
package backend;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class VideoStreams implements ExampleHosts.Handler {

    public static final String HOST = "youtube-stream.example";
    private static final int RATE = 8000;

    /** Seconds each video lasts. */
    private static final int SECONDS = 2;

    @Override
    public Object[] handle(ExampleHosts.Request request) throws IOException {
        if (!request.method.equals("GET") || request.path.length() < 2) return new Object[]{404, ""};
        int bytes = RATE * SECONDS * 2;
        ByteArrayOutputStream wav = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(wav);
        out.writeBytes("RIFF");
        out.writeInt(Integer.reverseBytes(36 + bytes));
        out.writeBytes("WAVEfmt ");
        out.writeInt(Integer.reverseBytes(16));
        out.writeShort(Short.reverseBytes((short) 1));
        out.writeShort(Short.reverseBytes((short) 1));
        out.writeInt(Integer.reverseBytes(RATE));
        out.writeInt(Integer.reverseBytes(RATE * 2));
        out.writeShort(Short.reverseBytes((short) 2));
        out.writeShort(Short.reverseBytes((short) 16));
        out.writeBytes("data");
        out.writeInt(Integer.reverseBytes(bytes));
        out.write(new byte[bytes]);
        return new Object[]{200, wav.toByteArray(), "audio/wav"};
    }
}
