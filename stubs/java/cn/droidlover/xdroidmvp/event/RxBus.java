// Stand-in for XDroidMvp's Rx event bus (customised copy, can't be had), on RxJava 2: post(event)
// reaches, on the posting thread, every subscriber of toObserverable(event's type).
// A subscription belongs to the class whose code made it; register(owner) claims that class's
// unclaimed subscriptions for the owner object, and unregister(owner) ends the owner's ones
// (and its class's unclaimed ones), so a screen stops hearing events once it leaves the bus.
package cn.droidlover.xdroidmvp.event;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

public class RxBus {
    private final Subject<Object> bus = PublishSubject.create().toSerialized();
    private final List<Entry> entries = new ArrayList<>();

    private static final class Entry {
        final String ownerClass;
        final Disposable subscription;
        Object owner;

        Entry(String ownerClass, Disposable subscription) {
            this.ownerClass = ownerClass;
            this.subscription = subscription;
        }
    }

    RxBus() {
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    public <T> Observable<T> toObserverable(Class<T> eventType) {
        final String caller = callerClass();
        return bus.ofType(eventType).doOnSubscribe(d -> {
            synchronized (entries) {
                entries.add(new Entry(caller, d));
            }
        });
    }

    public void register(Object owner) {
        synchronized (entries) {
            prune();
            for (Entry e : entries) {
                if (e.owner == null && isClassOf(owner, e.ownerClass)) {
                    e.owner = owner;
                }
            }
        }
    }

    public void unregister(Object owner) {
        synchronized (entries) {
            for (Iterator<Entry> it = entries.iterator(); it.hasNext(); ) {
                Entry e = it.next();
                if (e.owner == owner || (e.owner == null && isClassOf(owner, e.ownerClass))) {
                    e.subscription.dispose();
                    it.remove();
                }
            }
            prune();
        }
    }

    private void prune() {
        for (Iterator<Entry> it = entries.iterator(); it.hasNext(); ) {
            if (it.next().subscription.isDisposed()) {
                it.remove();
            }
        }
    }

    /** The outer class name of the first caller outside this package (lambdas and inner classes count as their outer class). */
    private static String callerClass() {
        String pkg = RxBus.class.getPackage().getName() + ".";
        for (StackTraceElement frame : new Throwable().getStackTrace()) {
            String name = frame.getClassName();
            if (!name.startsWith(pkg)) {
                int inner = name.indexOf('$');
                return inner < 0 ? name : name.substring(0, inner);
            }
        }
        return "";
    }

    private static boolean isClassOf(Object owner, String className) {
        for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
            if (c.getName().equals(className)) {
                return true;
            }
        }
        return false;
    }
}
