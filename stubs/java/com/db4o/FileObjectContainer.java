/* Part of the db4o stand-in (db4o is not served by any registry): the ObjectContainer that
 * Db4oEmbedded.openFile returns. Nothing is ever stored in it, so it holds no objects and every query
 * finds none. */
package com.db4o;

import java.util.NoSuchElementException;

class FileObjectContainer implements ObjectContainer {

    @Override
    public <T> ObjectSet<T> queryByExample(Object template) {
        return new ObjectSet<T>() {
            @Override
            public boolean hasNext() {
                return false;
            }

            @Override
            public T next() {
                throw new NoSuchElementException();
            }
        };
    }
}
