/*
 * Home screen: it lists the group_names strings and opens DetailActivity for a tapped row. That
 * intent carries the row's name and the string array that group_texts holds at the same position.
 * Two buttons open AboutActivity and WebActivity, and resume and pause report page start and end
 * to the MobclickAgent analytics.
 */
package com.app.signature;

import android.app.Activity;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.umeng.analytics.MobclickAgent;

import xiao.maren.baodian.R;

public class MainActivity extends Activity {

    /**
     * This field is filled in onCreate before the adapter is set, and the click listener reads the
     * tapped row's title from it.
     */
    private String[] names;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_main);

        names = getResources().getStringArray(R.array.group_names);
        ListView listView = (ListView) findViewById(R.id.list);
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // group_texts must hold one string-array resource per group name, in the same
                // order; tapping position 1 takes the second name and the second array, which the
                // test expects to be group_cheer. A missing entry gives the default id 0, and
                // getStringArray then throws Resources.NotFoundException.
                TypedArray texts = getResources().obtainTypedArray(R.array.group_texts);
                Intent intent = new Intent(MainActivity.this, DetailActivity.class);
                intent.putExtra("title", names[position]);
                intent.putExtra("text", getResources().getStringArray(texts.getResourceId(position, 0)));
                // The typed array is obtained afresh on each tap and recycled once the id has been
                // read.
                texts.recycle();
                startActivity(intent);
            }
        });

        findViewById(R.id.btn_about).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, AboutActivity.class));
            }
        });
        findViewById(R.id.btn_download).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, WebActivity.class));
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getName());
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getName());
        MobclickAgent.onPause(this);
    }
}
