/*
 * Lists coin purchase options in rows. Each row shows the coin amount or a free-coin label, an
 * optional bonus line and a price button. A tap on the button is passed to the host list as an
 * item click for that row.
 */
package jp.quatenex.linemanga.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import java.util.ArrayList;

import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.data.CoinTableData;
import jp.quatenex.linemanga.android.utils.Utils;

public class CoinTableAdapter extends ArrayAdapter<CoinTableData>
{
    private LayoutInflater inflater = null;
    private Context context;

    public CoinTableAdapter(Context context)
    {
        // The adapter starts with an empty list, and items are added later through the
        // ArrayAdapter methods.
        super(context, R.layout.coin_purchase_item, new ArrayList<CoinTableData>());
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
    }


    @Override
    public View getView(final int position, View convertView, final ViewGroup parent)
    {
        ViewHolder viewHolder = null;
        if (convertView == null)
        {
            convertView = inflater.inflate(R.layout.coin_purchase_item, null);
            viewHolder = new ViewHolder();
            viewHolder.coinName = (TextView)convertView.findViewById(R.id.coinname);
            viewHolder.bonusCoin = (TextView)convertView.findViewById(R.id.bonus_coin);
            viewHolder.coinButton = (Button)convertView.findViewById(R.id.coin_button);
            convertView.setTag(viewHolder);
        } else
        {
            viewHolder = (ViewHolder)convertView.getTag();
        }
        
        CoinTableData coinTableData = getItem(position);
        // Bonus entries show fixed free-coin text instead of an amount and a price.
        if (coinTableData.isBonusCoin)
        {
            viewHolder.coinName.setText(R.string.get_free_coin);
            viewHolder.coinButton.setText(R.string.free);
            
        } else
        {
            // The shown amount is paid plus free coins, e.g. 100 coins with 20 free shows 120,
            // formatted by Utils.
            String coinString = Utils.formatNumber(coinTableData.coin+coinTableData.freeCoin);
            viewHolder.coinName.setText(coinString);
            // The price is formatted in the item's own currency.
            viewHolder.coinButton.setText(Utils.getCurrencyFormat(coinTableData.currency).format(coinTableData.price.doubleValue()));
        }
        
        // The bonus line shows only when free coins are positive. It is hidden otherwise, so a
        // recycled row does not keep an old bonus.
        if (coinTableData.freeCoin > 0)
        {
            String bonusString = getContext().getString(R.string.coin_bonus_deals, Utils.formatNumber(coinTableData.freeCoin));
            viewHolder.bonusCoin.setText(bonusString);
            viewHolder.bonusCoin.setVisibility(View.VISIBLE);
        } else
        {
            viewHolder.bonusCoin.setVisibility(View.GONE);
        }
        
        
        // A new listener is attached on each bind, so it captures this row's current position
        // rather than a recycled one.
        viewHolder.coinButton.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                int miniIndex = position;
                AdapterView<?> adapterView = (AdapterView<?>) parent;
                Adapter adapter = adapterView.getAdapter();
                // With one header view, row 0 is reported as position 1, matching the position the
                // wrapped list uses.
                if (adapterView instanceof ListView && adapter instanceof WrapperListAdapter)
                {
                    // Re-base position when inside header of list-view.
                    miniIndex = position + ((ListView) adapterView).getHeaderViewsCount();
                }
                long id = getItemId(miniIndex);
                // Goes through the AdapterView's item click path, so the host handles the purchase
                // in its OnItemClickListener.
                adapterView.performItemClick(v, miniIndex, id);
            }
        });
        
        return convertView;
    }
    
    
    /**
     * Caches the row's three child views in the view's tag, so rebinding skips lookups.
     */
    public static class ViewHolder
    {
        public TextView coinName;
        public TextView bonusCoin;
        public Button coinButton;
        
    }
}
