// Stand-in for citypicker 3.x (com.lljjcoder): the picker's settings, built with a Builder; the
// stand-in has no settings to change, so a built config shows the picker as it comes.
package com.lljjcoder.citywheel;

public class CityConfig {

    private CityConfig() {
    }

    public static class Builder {
        public CityConfig build() {
            return new CityConfig();
        }
    }
}
