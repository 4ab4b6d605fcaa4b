/* Stand-in for the JPush client's TagAliasCallback (not served by any registry; a host service): the
 * answer to JPushInterface.setAlias. */
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {

    void gotResult(int responseCode, String alias, Set<String> tags);
}
