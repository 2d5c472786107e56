// Stand-in for AndroidAutoSize's CancelAdapt (not served): an activity that implements it keeps the system density.
package me.jessyan.autosize.internal;

public interface CancelAdapt {
}
