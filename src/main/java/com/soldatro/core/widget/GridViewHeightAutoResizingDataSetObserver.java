package com.soldatro.core.widget;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;

/**
 * On each data change, sets the grid height to a whole number of rows, using the first item's
 * measured height as the row height.
 */
public class GridViewHeightAutoResizingDataSetObserver extends DataSetObserver {
	
	// resized grid view when beyond the given max number items
	private int resizeAfterMaxItems;
	
	private GridView monitored;
	
	/**
	 * 
	 * @param resizeAfterMaxItems
	 * @param isMonitored
	 * @throws IllegalArgumentException The {@code view} parameter must be defined !
	 */
	public GridViewHeightAutoResizingDataSetObserver( int resizeAfterMaxItems, GridView isMonitored ) throws IllegalArgumentException {
		
		if ( isMonitored == null ) throw new IllegalArgumentException( "The " + "view" + " parameter must be defined !" );
		
		this.resizeAfterMaxItems = resizeAfterMaxItems;
		
		this.monitored = isMonitored;
	}

	@Override
	public void onChanged() {
		
		// A max of zero or less turns resizing off, and it also keeps the division below from
		// dividing by zero.
		if ( this.resizeAfterMaxItems > 0 ) {
			
	        ListAdapter currentListAdapter = monitored.getAdapter();
	        if (null != currentListAdapter) {  // is adapter not null ? then count items
	        	
	        	int anzahl = currentListAdapter.getCount();
	        	
	        	if (anzahl > 0) {  //  are there elements ? measure the first one and compute the height 
	        		
	                View listItem = currentListAdapter.getView( 0, null, monitored );
	                // A spec of 0 is UNSPECIFIED with size 0, so the item reports its natural
	                // height.
	                listItem.measure( 0, 0 );
	                int itemHeight = listItem.getMeasuredHeight();
	                
	                int totalHeight = 0;
	                
	                // Multiplies the row height based upon the number of children
	                if ( anzahl > this.resizeAfterMaxItems ) {
	                	// Integer division runs before the float conversion. With a max of 3,
	                	// 6 items give 1, which makes 2 rows, and 7 items give 2, which makes 3 rows.
	                	// At or below the max, the height is one row.
	                	float modulo = ( anzahl - 1 ) / this.resizeAfterMaxItems;
	                	totalHeight = itemHeight * ( (int)( modulo + 1 ) );
	                } else {
	                	totalHeight = itemHeight;
	                }
	                
	                ViewGroup.LayoutParams layoutParams = monitored.getLayoutParams();
	                layoutParams.height = totalHeight;
	                monitored.setLayoutParams( layoutParams );
	                
	        	}
	        }
		}
		
	}

}
