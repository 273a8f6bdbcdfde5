/*
 * Supplies a base wheel adapter that returns no empty-item view and keeps a lazily created list of
 * data-set observers for subclasses.
 */
package com.evronia.easymoney.dailycashoffer.Easy_adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

import java.util.LinkedList;
import java.util.List;

public abstract class Easy_AbstractEarnWheelAdapter implements Easy_WheelViewAdapter {

    // Observers
    private List<DataSetObserver> dDatasetObservers;

    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        return null;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        // The list is created on first registration; registering the same observer twice stores it
        // twice.
        if (dDatasetObservers == null) {
            dDatasetObservers = new LinkedList<DataSetObserver>();
        }
        dDatasetObservers.add(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        // Unregistering before any registration does nothing, and LinkedList.remove drops only the
        // first matching entry.
        if (dDatasetObservers != null) {
            dDatasetObservers.remove(observer);
        }
    }
}
