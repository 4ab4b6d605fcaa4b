/* Stand-in for db4o's ObjectContainer (db4o is not served by any registry): finds stored objects by
 * example. Opened with Db4oEmbedded.openFile. */
package com.db4o;

public interface ObjectContainer {

    /** Stored objects matching the template. */
    <T> ObjectSet<T> queryByExample(Object template);
}
