// Stand-in for XDroidMvp's BusProvider (customised copy, can't be had): the one app-wide RxBus.
package cn.droidlover.xdroidmvp.event;

public class BusProvider {
    private static final RxBus BUS = new RxBus();

    private BusProvider() {
    }

    public static RxBus getBus() {
        return BUS;
    }
}
