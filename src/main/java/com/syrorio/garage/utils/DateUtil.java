/*
 * Shows three kinds of picker: a date, a tax rate and a place. Both date pickers build their
 * dialog through createDatePicker, which sends the picked date to the listener as text, with month
 * and day zero-padded. Place picking chains three list dialogs. setPlace parses the region JSON
 * into Province and City objects through loadRegions, which keeps them in the static regions
 * cache. Each click opens the next level and carries the chosen province and city forward, until
 * the district click calls the listener.
 */
package com.syrorio.garage.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.DatePicker;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syrorio.garage.R;
import com.syrorio.garage.mine.listener.DateListener;
import com.syrorio.garage.mine.listener.PlaceListener;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import cn.qqtheme.framework.picker.OptionPicker;

/**
 * Date, tax-rate and region pickers.
 */
public class DateUtil {

    /**
     * Region data shipped in assets: provinces, their cities and the cities' districts.
     */
    private static final String REGION_FILE = "region.json";
    /**
     * Null until the first loadRegions call, then shared by every later setPlace call for the life
     * of the process.
     */
    private static List<Province> regions;

    /**
     * Year-month-day picker that allows no date before startYear-startMonth-startDay. With
     * openOnDate set, the picker opens on date (yyyy-MM-dd); otherwise on today. The result goes to
     * listener.setYearDate with month and day zero-padded.
     */
    public static void setYearMonthDay(Activity activity, String startYear, String startMonth, String startDay,
                                       String date, boolean openOnDate, DateListener listener) {
        Calendar start = Calendar.getInstance();
        // Clearing drops the current time of day, so start is midnight of the start day and any
        // time on that day is not before it.
        start.clear();
        // Calendar months count from zero, so the month text "3" becomes 2 (March); text that is
        // not a number throws NumberFormatException.
        start.set(Integer.parseInt(startYear.trim()), Integer.parseInt(startMonth.trim()) - 1,
                Integer.parseInt(startDay.trim()));

        // Starts as now and is replaced only when openOnDate is set and date parses.
        Calendar selected = Calendar.getInstance();
        if (openOnDate && !ToolUtil.isStringNull(date)) {
            try {
                selected.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(date));
            } catch (ParseException ignored) {
                // Not a date: the picker opens on today.
            }
        }
        // Opening on a date earlier than the minimum would put the picker outside its range, so it
        // opens on start instead.
        if (selected.before(start)) {
            selected = start;
        }
        DatePickerDialog dialog = createDatePicker(activity, selected, listener);
        dialog.getDatePicker().setMinDate(start.getTimeInMillis());
        dialog.show();
    }

    /**
     * Year-month-day picker opening on today; the result goes to listener.setYearDate.
     */
    public static void setYearDate(Activity activity, DateListener listener) {
        createDatePicker(activity, Calendar.getInstance(), listener).show();
    }

    /**
     * The picker takes and reports zero-based months, so selected's month is passed as is and only
     * the result is shifted.
     */
    private static DatePickerDialog createDatePicker(Activity activity, Calendar selected, final DateListener listener) {
        return new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // Month 2 and day 5 give "03" and "05"; Locale.US keeps the digits ASCII whatever
                // the default locale.
                listener.setYearDate(String.valueOf(year),
                        String.format(Locale.US, "%02d", month + 1),
                        String.format(Locale.US, "%02d", dayOfMonth));
            }
        }, selected.get(Calendar.YEAR), selected.get(Calendar.MONTH), selected.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * Tax-rate picker; items are "n%" texts.
     */
    public static void setRate(Activity activity, OptionPicker.OnOptionPickListener listener) {
        // Items come from the utils_tax_rates string array; the listener receives the picked item.
        OptionPicker picker = new OptionPicker(activity, activity.getResources().getStringArray(R.array.utils_tax_rates));
        picker.setOnOptionPickListener(listener);
        picker.show();
    }

    /**
     * Province, then city, then district, each from a list dialog. When the district is picked,
     * the listener gets the three parts and then the whole place as "province city district".
     */
    public static void setPlace(final Activity activity, final PlaceListener listener) {
        // Throws IllegalStateException before any dialog appears when the asset cannot be read.
        final List<Province> provinces = loadRegions(activity);
        new AlertDialog.Builder(activity)
                .setTitle(R.string.utils_pick_province)
                .setItems(provinceNames(provinces), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which indexes the array from provinceNames, built in list order, so it
                        // picks the matching Province.
                        pickCity(activity, provinces.get(which), listener);
                    }
                })
                .show();
    }

    private static void pickCity(final Activity activity, final Province province, final PlaceListener listener) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.utils_pick_city)
                .setItems(cityNames(province.city), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Same index match as for provinces, through cityNames.
                        pickDistrict(activity, province, province.city.get(which), listener);
                    }
                })
                .show();
    }

    private static void pickDistrict(Activity activity, final Province province, final City city,
                                     final PlaceListener listener) {
        // Kept as an array so the clicked index maps straight to the district text.
        final String[] districts = city.area.toArray(new String[0]);
        new AlertDialog.Builder(activity)
                .setTitle(R.string.utils_pick_district)
                .setItems(districts, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String district = districts[which];
                        // The three parts are set before setAllPlace, which joins them with single
                        // spaces.
                        listener.setProvince(province.name);
                        listener.setCity(city.name);
                        listener.setDistrict(district);
                        listener.setAllPlace(province.name + " " + city.name + " " + district);
                    }
                })
                .show();
    }

    private static String[] provinceNames(List<Province> provinces) {
        String[] names = new String[provinces.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = provinces.get(i).name;
        }
        return names;
    }

    private static String[] cityNames(List<City> cities) {
        String[] names = new String[cities.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = cities.get(i).name;
        }
        return names;
    }

    /**
     * Reads assets/region.json once.
     */
    private static List<Province> loadRegions(Activity activity) {
        if (regions == null) {
            try {
                InputStream in = activity.getAssets().open(REGION_FILE);
                InputStreamReader reader = new InputStreamReader(in, "UTF-8");
                try {
                    // The anonymous TypeToken subclass keeps the generic type List<Province>,
                    // which Gson needs to build Province objects rather than maps.
                    regions = new Gson().fromJson(reader, new TypeToken<List<Province>>() {
                    }.getType());
                } finally {
                    // Closing the reader also closes the asset stream beneath it.
                    reader.close();
                }
            } catch (IOException e) {
                // Wrapped as unchecked so callers need no catch.
                throw new IllegalStateException("cannot read assets/" + REGION_FILE, e);
            }
        }
        return regions;
    }

    /**
     * One entry of region.json.
     */
    private static class Province {
        /**
         * Gson fills fields by name, so the JSON keys must be name, city and area.
         */
        String name;
        List<City> city;
    }

    private static class City {
        String name;
        List<String> area;
    }
}
