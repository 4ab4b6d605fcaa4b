/* Stand-in for db4o's Db4oEmbedded factory (db4o is not served by any registry): opens an object
 * container kept in memory and saved to the named file (Java serialization) on commit and close. */
package com.db4o;

import com.db4o.config.EmbeddedConfiguration;

public class Db4oEmbedded {

    private Db4oEmbedded() {
    }

    public static EmbeddedConfiguration newConfiguration() {
        return new EmbeddedConfiguration();
    }

    /** fileName null keeps the container in memory only. */
    public static ObjectContainer openFile(EmbeddedConfiguration config, String fileName) {
        return new FileObjectContainer(fileName);
    }
}
