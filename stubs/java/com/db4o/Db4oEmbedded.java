/* Stand-in for db4o's Db4oEmbedded factory (db4o is not served by any registry): opens an object
 * container. The app never stores anything, so the container is empty and the file is not used. */
package com.db4o;

import com.db4o.config.EmbeddedConfiguration;

public class Db4oEmbedded {

    private Db4oEmbedded() {
    }

    public static EmbeddedConfiguration newConfiguration() {
        return new EmbeddedConfiguration();
    }

    public static ObjectContainer openFile(EmbeddedConfiguration config, String fileName) {
        return new FileObjectContainer();
    }
}
