// Host glue for Robolectric: on a device Retrofit hands its answers to the main thread, but it
// chooses that only when java.vm.name is "Dalvik", which Robolectric's JVM is not, and then calls
// back on OkHttp's threads. This shadow (robolectric.properties) gives Retrofit the main-thread
// executor it has on a device, so the app's callbacks touch their views where Android lets them.
package stubs.start;

import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.concurrent.Executor;

@Implements(className = "retrofit2.Platform", isInAndroidSdk = false)
public class ShadowRetrofitPlatform {
    @Implementation
    protected Executor defaultCallbackExecutor() {
        Handler handler = new Handler(Looper.getMainLooper());
        return handler::post;
    }
}
