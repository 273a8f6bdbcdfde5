package javax.microedition.khronos.egl;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL;

/**
 * Test stand-in for the device's EGL, which has no native side under Robolectric: it comes before
 * the framework's class on the test classpath, and its EGL answers every call with false or null.
 * ExoMedia uses it to clear the video surface when the player is released.
 */
public abstract class EGLContext {

    private static final EGL EGL_STAND_IN = (EGL) Proxy.newProxyInstance(EGL10.class.getClassLoader(),
            new Class<?>[]{EGL10.class}, (proxy, method, args) -> method.getReturnType() == boolean.class ? false : null);

    public static EGL getEGL() {
        return EGL_STAND_IN;
    }

    public abstract GL getGL();
}
