package com.selnevo.soccercapper;

import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.GL20;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * Stand-in for the renderer, which is a device: under Robolectric there is no EGL, so libGDX's
 * check for OpenGL ES 2 answers true, and gl() gives a GL that draws nothing.
 */
@Implements(AndroidGraphics.class)
public class ShadowAndroidGraphics {

    @Implementation
    protected boolean checkGL20() {
        // Without EGL, libGDX's OpenGL ES 2 check cannot run, so it is answered true.
        return true;
    }

    @Implementation
    public boolean supportsExtension(String extension) {
        return false;
    }

    /**
     * GL20 and GL10 in one: 1 for int results and into IntBuffer arguments, so shaders count as
     * compiled; "OpenGL ES 2.0" for strings; defaults otherwise.
     */
    public static Object gl() {
        return Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[]{GL20.class, GL10.class}, (proxy, method, args) -> {
            // A 1 is written at the buffer's current position without moving it, so the caller
            // reads it where it asked, as a nonzero status or handle.
            if (args != null)
                for (Object arg : args)
                    if (arg instanceof IntBuffer)
                        ((IntBuffer) arg).put(((IntBuffer) arg).position(), 1);
            Class<?> type = method.getReturnType();
            // Nonzero results let handles and compile or link checks pass.
            if (type == int.class)
                return 1;
            if (type == String.class)
                return "OpenGL ES 2.0";
            if (type == boolean.class)
                return false;
            if (type == float.class)
                return 0f;
            // null covers void methods and object results.
            return null;
        });
    }
}
