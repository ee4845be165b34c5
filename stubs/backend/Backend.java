// Starts the replacements of the servers the app and its SDKs call (see ExampleHosts and
// CloudFunctions), as the host of the app here does before the app starts.
package backend;

import com.google.firebase.functions.FirebaseFunctions;

public final class Backend {

    private Backend() {
    }

    /** The push SDK's servers, for what the SDK sent them and what they hold for it. */
    public static PushService push;
    /** Facebook's Graph API, for the accounts its login screen signs in. */
    public static FacebookGraph facebook;

    public static void start() throws Exception {
        push = new PushService();
        for (String host : PushService.HOSTS) {
            ExampleHosts.register(host, push);
        }
        ExampleHosts.register(OtpService.HOST, new OtpService());
        facebook = new FacebookGraph();
        ExampleHosts.register(FacebookGraph.HOST, facebook);
        // The Facebook SDK builds its Graph host from this setting, facebook.com by default, so
        // its Graph calls reach FacebookGraph.
        com.facebook.FacebookSdk.setFacebookDomain("facebook.example");
        ExampleHosts.register(VideoStreams.HOST, new VideoStreams());
        ExampleHosts.register(ImageHost.HOST, new ImageHost());
        RestApi rest = new RestApi();
        for (String host : RestApi.HOSTS) {
            ExampleHosts.register(host, rest);
        }
        ExampleHosts.start();
        CloudFunctions.register(FirebaseFunctions.getInstance());
    }
}
