/*
 * Opens a resource relative to Application's class; absent resources give null.
 */
package unnamed;

import dormerix.system.Application;

import java.io.InputStream;

public final class ResourceLoader {

    public static InputStream openResource(String resName) {
        return Application.getInstance().getClass().getResourceAsStream(resName);
    }
}
