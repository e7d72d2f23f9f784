/*
 * Reloads the district spinner whenever a city is picked: it looks up the chosen city in
 * AddAddressActivity.cities by position and starts an AreaListTask with that city's id.
 */
package com.allavik.mysekiss;

import android.view.View;
import android.widget.AdapterView;


class CitySelectedListener implements AdapterView.OnItemSelectedListener{
    final AddAddressActivity activity;

    CitySelectedListener(AddAddressActivity activity){this.activity=activity;}

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // position indexes cities directly, so the spinner's adapter must list cities in the same
        // order as that list.
        activity.new AreaListTask(activity.districtSpinner).execute(new String[]{"https://api.store.example/v1.0.1/front/".concat("address/search-area.php"), String.valueOf(activity.cities.get(position).getId())});
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {}

}
