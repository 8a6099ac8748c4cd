/*
 * Lists the newspaper names from a string array resource. A tap starts SmartNewsTabActivity with
 * the tapped name as "newsName", and that activity builds its pages from the name.
 */
package com.teltezo.allkannadanewspapers.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.teltezo.allkannadanewspapers.ActivityClass.SmartNewsTabActivity;
import com.teltezo.allkannadanewspapers.R;

/**
 * The newspapers that SmartNewsTabActivity knows; a tap opens one's sections.
 */
public class AllNewsListFragment extends ListFragment {

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The rows are the array's strings themselves, so the click handler reads back the exact
        // name.
        setListAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.newspapers)));
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        Intent intent = new Intent(getActivity(), SmartNewsTabActivity.class);
        intent.putExtra("newsName", (String) l.getItemAtPosition(position));
        startActivity(intent);
    }
}
