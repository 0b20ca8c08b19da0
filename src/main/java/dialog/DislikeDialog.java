/*
 * Builds one list row from each word's name, in the order of the given list. A tapped row's
 * position therefore picks the same FilterWord back out of words. The listener may be set at any
 * time before the tap.
 */
package dialog;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTDislikeDialogAbstract;

import java.util.ArrayList;
import java.util.List;

/**
 * Custom dislike dialog: lists the ad's filter words and hands the one picked to the listener.
 */
public class DislikeDialog extends TTDislikeDialogAbstract {
    /**
     * This stays null until setOnDislikeItemClick is called.
     */
    private OnDislikeItemClick mOnDislikeItemClick;

    public DislikeDialog(Activity context, final List<FilterWord> words) {
        super(context);
        // Names are added in the same order as words, which onItemClick relies on when it looks a
        // word up by position.
        List<String> names = new ArrayList<>();
        for (FilterWord word : words) {
            names.add(word.getName());
        }
        ListView listView = new ListView(context);
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The dialog closes on every tap, and with no listener set the chosen word is
                // dropped.
                dismiss();
                if (mOnDislikeItemClick != null) {
                    mOnDislikeItemClick.onItemClick(words.get(position));
                }
            }
        });
        setContentView(listView);
    }

    public void setOnDislikeItemClick(OnDislikeItemClick onDislikeItemClick) {
        mOnDislikeItemClick = onDislikeItemClick;
    }

    public interface OnDislikeItemClick {
        void onItemClick(FilterWord filterWord);
    }
}
