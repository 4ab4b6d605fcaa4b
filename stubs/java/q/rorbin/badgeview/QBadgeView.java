/* Stand-in for QBadgeView (not served by any registry): the app only declares a field of this
 * type, so this is a plain View. */
package q.rorbin.badgeview;

import android.content.Context;
import android.view.View;

public class QBadgeView extends View {
    public QBadgeView(Context context) {
        super(context);
    }
}
