/*
 * Unregister calls with a null observer are dropped instead of reaching BaseAdapter, so callers
 * may pass null.
 */
package videolist;

import android.database.DataSetObserver;
import android.widget.BaseAdapter;

public abstract class NullSafeBaseAdapter extends BaseAdapter{
    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        if (observer != null)
            super.unregisterDataSetObserver(observer);
    }
}
