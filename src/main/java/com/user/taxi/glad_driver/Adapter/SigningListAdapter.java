/*
 * Lists enterprise signing records, one SigningListClass per row, showing creation time,
 * enterprise name with pickup and drop-off addresses, and the actual fee. A row whose withdrawal
 * id is anything other than the text "null" gets a grey background, and the rest get white. update
 * replaces the data and clear empties it. A row tap hands the bound record to
 * mOnItemClickListener.
 */
package com.user.taxi.glad_driver.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.user.taxi.glad_driver.Bean.SigningListClass;
import com.user.taxi.glad_driver.R;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class SigningListAdapter  extends RecyclerView.Adapter<SigningListAdapter.ViewHolder>{

    private ArrayList<SigningListClass> signingData = new ArrayList<>();
    private Context context;
    /**
     * This field is public and is also set through setOnItemClickListener; it stays null until one
     * of those assigns it.
     */
    public OnClickItemListener mOnItemClickListener;

    public SigningListAdapter(Context context){
        this.context = context;
    }

    class ViewHolder extends RecyclerView.ViewHolder{

        private View itemView;

        private ConstraintLayout background;
        private TextView createdAt;
        private TextView address;
        private TextView amount;

        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.background = itemView.findViewById(R.id.signing_background);
            this.createdAt = (TextView)this.itemView.findViewById(R.id.create_time);
            this.address =(TextView)this.itemView.findViewById(R.id.address);
            this.amount =(TextView)this.itemView.findViewById(R.id.amount);

        }
    }
    public interface OnClickItemListener {
        void onItenClick(SigningListClass signing);
    }

    public void setOnItemClickListener(OnClickItemListener listener){
        this.mOnItemClickListener = listener;

    }

    @NonNull
    @Override
    public SigningListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.enterprise_signing_list, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SigningListAdapter.ViewHolder holder, int position) {
        // String.valueOf turns the creation value into text whatever type getCreatedAt returns.
        holder.createdAt.setText(String.valueOf(signingData.get(position).getCreatedAt()));
        // Builds "(enterprise) on > off"; for example, enterprise E, pickup A and drop-off B give
        // "(E) A > B".
        holder.address.setText("("+signingData.get(position).getEnterpriseName() + ") "+ signingData.get(position).getOn_address() + " > "+ signingData.get(position).getOff_address());
        holder.amount.setText("金額: "+signingData.get(position).getActual_fee());
        // Only the exact text "null" counts as having no withdrawal, and a null id would throw on
        // equals. Both colours are set so a recycled row never keeps the grey of an earlier one.
        if(!signingData.get(position).getWithdrawalId().equals("null")){
            holder.background.setBackgroundColor(Color.parseColor("#D3D3D3"));
        }else{
            holder.background.setBackgroundColor(Color.parseColor("#ffffff"));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Looks the record up by the position captured at bind time; a tap before a
                // listener is assigned throws here.
                mOnItemClickListener.onItenClick(signingData.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return signingData.size();
    }

    public void update(List<SigningListClass> data) {
        Timber.i("RoadPay=====");
        // Clears before adding, so update replaces the whole list.
        signingData.clear();
        signingData.addAll(data);
        notifyDataSetChanged();
    }
    public void clear(){
        signingData.clear();
        notifyDataSetChanged();
    }
}
