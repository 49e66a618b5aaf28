/*
 * Builds a grid of function tiles from the function_txts string array, one tile per entry, each
 * showing its entry's text. Positions 0 to 7 get the icon at the same index in imges. Binding
 * position 0 also records its tile's layout width and height in fields, and position 8 applies
 * that recorded size to its own tile. Position 8 therefore needs position 0 to have been bound
 * earlier; until then both recorded values are 0.
 */
package com.selronix.kingpay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selronix.kingpay.R;

public class FunctionBlockAdapter extends BaseAdapter {

    private Context context;

    private LayoutInflater mInflater;

    /**
     * Read once in the constructor; its length is getCount, so the number of tiles follows the
     * resource array.
     */
    private String[] functionTxts;
    /**
     * Layout size of tile 0, copied when it binds and reused for tile 8; 0 until tile 0 has bound.
     */
    private int width;
    private int height;
    /**
     * Eight entries indexed by positions 0 to 7, all the same drawable; position 8 and any later
     * position get text but no icon set here.
     */
    private int[] imges = new int[]{R.drawable.ic_launcher,R.drawable.ic_launcher,R.drawable.ic_launcher,R.drawable.ic_launcher,R.drawable.ic_launcher,R.drawable.ic_launcher,R.drawable.ic_launcher,R.drawable.ic_launcher};
    public FunctionBlockAdapter(Context context) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        functionTxts = context.getResources().getStringArray(R.array.function_txts);
    }

    @Override
    public int getCount() {
        return functionTxts.length;
    }

    @Override
    public Object getItem(int position) {
        return functionTxts[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.function_block_item_layout, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.functionblockitemtxt.setText(functionTxts[position]);
        // Positions 9 and above match no case, so only their text is set.
        switch (position){
            case 0:
                holder.functionblockitemiv.setImageResource(imges[0]);
                width = holder.functionblockitemll.getLayoutParams().width;
                height = holder.functionblockitemll.getLayoutParams().height;
                break;
            case 1:
                holder.functionblockitemiv.setImageResource(imges[1]);
                break;
            case 2:
                holder.functionblockitemiv.setImageResource(imges[2]);
                break;
            case 3:
                holder.functionblockitemiv.setImageResource(imges[3]);
                break;
            case 4:
                holder.functionblockitemiv.setImageResource(imges[4]);
                break;
            case 5:
                holder.functionblockitemiv.setImageResource(imges[5]);
                break;
            case 6:
                holder.functionblockitemiv.setImageResource(imges[6]);
                break;
            case 7:
                holder.functionblockitemiv.setImageResource(imges[7]);
                break;
            case 8:
                // Replaces tile 8's layout params with fresh LinearLayout params built from tile
                // 0's width and height.
                holder.functionblockitemll.setLayoutParams(new LinearLayout.LayoutParams(width,height));
                break;
        }
        return convertView;
    }

    /**
     * Looks up the three child views once per inflated row and keeps them with the row's root
     * view.
     */
    public class ViewHolder {
        public final ImageView functionblockitemiv;
        public final TextView functionblockitemtxt;
        public final LinearLayout functionblockitemll;
        public final View root;

        public ViewHolder(View root) {
            functionblockitemiv = (ImageView) root.findViewById(R.id.function_block_item_iv);
            functionblockitemtxt = (TextView) root.findViewById(R.id.function_block_item_txt);
            functionblockitemll = (LinearLayout) root.findViewById(R.id.function_block_item_ll);
            this.root = root;
        }
    }

}
