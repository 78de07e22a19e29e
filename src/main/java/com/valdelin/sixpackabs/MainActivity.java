/*
 * Shows a two-row list built from home_values and opens WorkActivity or FoodDietActivity for the
 * tapped row. It also starts TimeService each time the activity is created.
 */
package com.valdelin.sixpackabs;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * The launcher: one entry for the workouts and one for the food diet; starts TimeService.
 */
public class MainActivity extends Activity {
	String[] home_values = { "Workouts", "Food Diet" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startService(new Intent(this, TimeService.class));
		ListView lv = new ListView(this);
		lv.setAdapter(new SixPackAdapter(this, home_values));
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Position 0 opens the workouts and any other position, here only 1, opens the
				// food diet screen.
				startActivity(new Intent(MainActivity.this,
						position == 0 ? WorkActivity.class : FoodDietActivity.class));
			}
		});
		setContentView(lv);
	}
}
