package com.evronia.easymoney.dailycashoffer.Easy_adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wheel adapter interface
 */
public interface Easy_WheelViewAdapter {

	/**
	 * Gets items count
	 * @return the count of wheel items
	 */
    int getItemsCount();
	
	/**
	 * Gets a wheel item by its index
	 * @param index the item index
	 * @param convertView the old view for reusing if possible
	 * @param parent the parent wheel container
	 * @return the wheel item View
	 */
	View getItem(int index, View convertView, ViewGroup parent);
	
	/**
	 * Gets empty item view
	 * @param convertView the old view for reusing if possible
	 * @param parent the parent wheel container
	 * @return the empty item View
	 */
	 View getEmptyItem(View convertView, ViewGroup parent);
	
	/**
	 * Register an observer that is called when changes happen to the data used by this adapter.
	 * @param observer the observer
	 */
	 void registerDataSetObserver(DataSetObserver observer);
	
	/**
	 * Unregister an observer
	 * @param observer the observer
	 */
	 void unregisterDataSetObserver(DataSetObserver observer);
	
}
