/*
 * When a province is chosen, loads its cities into the city spinner by running AreaListTask with
 * the search-area endpoint and the selected province's area id.
 */
package com.allavik.mysekiss;

import android.view.View;
import android.widget.AdapterView;

class ProvinceSelectedListener implements AdapterView.OnItemSelectedListener {
	final AddAddressActivity activity;

	ProvinceSelectedListener(AddAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		activity.new AreaListTask(activity.citySpinner).execute(
				"https://api.app.example/v1.0.1/front/".concat("address/search-area.php"),
				activity.provinces.get(position).getAreaId() + "");
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {}
}
