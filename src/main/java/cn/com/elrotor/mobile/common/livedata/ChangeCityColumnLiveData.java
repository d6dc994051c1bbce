/*
 * One shared LiveData holds the latest city and district pair: every observer of get() sees the
 * same value, and each setCityAndDistrict call replaces it with a new immutable CityDistrict.
 */
package cn.com.elrotor.mobile.common.livedata;

import androidx.lifecycle.MutableLiveData;

/**
 * The city and district that the city column shows.
 */
public class ChangeCityColumnLiveData extends MutableLiveData<ChangeCityColumnLiveData.CityDistrict> {
    private static final ChangeCityColumnLiveData INSTANCE = new ChangeCityColumnLiveData();

    public static ChangeCityColumnLiveData get() {
        return INSTANCE;
    }

    public void setCityAndDistrict(String city, String district) {
        // setValue throws unless it is called on the main thread.
        setValue(new CityDistrict(city, district));
    }

    public static class CityDistrict {
        public final String city;
        public final String district;

        public CityDistrict(String city, String district) {
            this.city = city;
            this.district = district;
        }
    }
}
