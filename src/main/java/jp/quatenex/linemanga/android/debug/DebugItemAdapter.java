/*
 * Supplies rows for debug lists that all share the debug_item_row layout. getView inflates a row
 * only when the list passes no recycled view. It keeps the row's four text views in a ViewHolder
 * stored as the row's tag, then hands that holder to the subclass's bindView to fill in the item
 * at that position.
 */
package jp.quatenex.linemanga.android.debug;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import jp.quatenex.linemanga.android.R;

public abstract class DebugItemAdapter<T> extends ArrayAdapter<T> {

	protected final Context context;
	
	public DebugItemAdapter(Context context, List<T> objects) {
		super(context, R.layout.debug_item_row, objects);
		this.context = context;
	}
	
	@Override
	public View getView(int position, View row, ViewGroup parent){
		
		ViewHolder holder;
		//recycle row view if already exists.
		if(row == null){
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			row = inflater.inflate(R.layout.debug_item_row, parent, false);
			
			holder = new ViewHolder();
			holder.title = (TextView) row.findViewById(R.id.title);
			holder.actionView = (TextView) row.findViewById(R.id.action_view);
			holder.expireText = (TextView) row.findViewById(R.id.expire_text);
			holder.sizeText = (TextView) row.findViewById(R.id.size_text);
			row.setTag(holder);
		}
		else{
			// A recycled row carries the ViewHolder set when this adapter inflated it, so the cast
			// relies on the list only recycling rows made here.
			holder = (ViewHolder) row.getTag();
		}
		
		// bindView runs for new and recycled rows alike, so it has to set or clear every view it
		// uses, or text from an earlier item stays visible.
		bindView(position, holder);

		return row;
	}

	/** 
	 * Bind the value to the row.
	 * @param position index of the row
	 * @param holder the holder of the content views of the row.
	 */
	abstract protected void bindView(int position, ViewHolder holder);

	static class ViewHolder {
		TextView title;
		TextView actionView;
		TextView expireText;
		TextView sizeText;
	}
}
