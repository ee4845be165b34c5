// Replacement for the image host behind the app's pictures (https://img.example/, not to be had
// here): every picture is the same plain blue square, a small PNG.
package backend;

public final class ImageHost implements ExampleHosts.Handler {

    public static final String HOST = "img.example";

    private static final byte[] SQUARE = {-119, 80, 78, 71, 13, 10, 26, 10, 0, 0, 0, 13, 73, 72, 68, 82, 0, 0, 0, 16, 0, 0, 0,
            16, 8, 2, 0, 0, 0, -112, -111, 104, 54, 0, 0, 0, 22, 73, 68, 65, 84, 120, -38, 99, -16, -22, -71, 73, 18, 98, 24,
            -43, 48, -86, 97, -8, 106, 0, 0, -110, -83, -81, 16, -117, 61, 91, 52, 0, 0, 0, 0, 73, 69, 78, 68, -82, 66, 96, -126};

    @Override
    public Object[] handle(ExampleHosts.Request request) {
        // Only GET is served; even HEAD gets 405. The path is never read.
        return request.method.equals("GET") ? new Object[]{200, SQUARE, "image/png"} : new Object[]{405, ""};
    }
}
