/* Stand-in for db4o's ObjectContainer (db4o is not served by any registry): stores objects and finds
 * them again by example. Opened with Db4oEmbedded.openFile. */
package com.db4o;

public interface ObjectContainer {

    void store(Object obj);

    /** Stored objects of the template's class whose fields equal the template's non-null, non-zero
     *  fields; for a collection template, stored collections holding all of its elements. */
    <T> ObjectSet<T> queryByExample(Object template);

    void delete(Object obj);

    void commit();

    boolean close();
}
