/*
 * Shows reservation orders in a RecyclerView, drawing every row with one of two layouts chosen by
 * the list mode passed to the constructor. In mode 0 a row gets status icons, a Line tag and a
 * gray background once the order is past or closed. In mode 1 a row gets pickup, drop-off, note
 * and order-type text. The adapter keeps its own list of rows, which update replaces as a whole.
 * Both holders use the shared date helper and handleWeek to turn the reservation time into a short
 * label with a day word in brackets. A tap goes to the listener that matches the mode, so that
 * setter must be called before rows are tapped.
 */
package com.user.taxi.glad_driver.Navigation.Reserve;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.user.taxi.glad_driver.R;
import com.user.taxi.glad_driver.Tool.DateOperateUtils;
import com.user.taxi.glad_driver.ViewModel.ReserveParamsConverter;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import timber.log.Timber;

public class ReserveOrderListAdapter extends RecyclerView.Adapter<ReserveOrderListAdapter.BaseViewHolder> {
    private Context context;
    /**
     * Owned by the adapter: update copies the caller's items into it, so later edits to the
     * caller's list do not show until update is called again.
     */
    private ArrayList<ReserveDataClass> reserveOrderList = new ArrayList<>();
    private DateOperateUtils dateOperateUtils;
    /**
     * Picks the row layout for every position: 0 means the assigned layout, 1 the unassigned one,
     * and any other value makes onCreateViewHolder throw. The starting 1 is always overwritten by
     * the constructor argument.
     */
    private int currentList = 1;
    /**
     * Called only by mode 0 rows; noneAssginedOnItemClickListener is called only by mode 1 rows.
     */
    private OnClickItemListener AssginedOnItemClickListener;
    private OnClickItemListener noneAssginedOnItemClickListener;

    ReserveOrderListAdapter(Context context, int currentList) {
        this.context = context;
        this.dateOperateUtils = new DateOperateUtils();
        this.currentList = currentList;
    }

    public void setAssignedOnItemClickListener(OnClickItemListener AssginedOnItemClickListener){
        this.AssginedOnItemClickListener = AssginedOnItemClickListener;
    }

    public void setNoneAssginedOnItemClickListener( OnClickItemListener noneAssginedOnItemClickListener ){
        this.noneAssginedOnItemClickListener = noneAssginedOnItemClickListener;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        switch (viewType) {
            case 0:
                view = LayoutInflater.from( context ).inflate(R.layout.reserve_grab_list, parent, false);
                AssignedReservationViewHolder assignedReservationViewHolder = new AssignedReservationViewHolder(view);
                return assignedReservationViewHolder;
            case 1:
                view = LayoutInflater.from( context ).inflate(R.layout.reserve_order_list, parent, false);
                NoneAssignedReservationViewHolder noneAssignedReservationViewHolder = new NoneAssignedReservationViewHolder(view);
                return noneAssignedReservationViewHolder;
            default:
                // Reached when currentList is neither 0 nor 1, since getItemViewType hands
                // currentList back unchanged.
                throw new IllegalArgumentException("Invalid view type");
        }
    }

    @Override
    public int getItemViewType(int position){
        // Every position gets the same type, so one list never mixes both layouts; currentList has
        // no setter, so a different mode needs a new adapter.
        return currentList;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder reserveOrderListHolder, int position) {
        // position must lie within the list last passed to update; bind fills every view and
        // attaches a fresh click listener.
        reserveOrderListHolder.bind( reserveOrderList.get( position ) );
    }

    /**
     * Lets onBindViewHolder call bind without knowing which layout was created; the subclasses are
     * inner classes so they can reach the adapter's date helper, handleWeek and listeners.
     */
    abstract static class BaseViewHolder extends RecyclerView.ViewHolder{
        private BaseViewHolder(View itemView) {
            super(itemView);
        }

        abstract void bind(ReserveDataClass reservationData);
    }

    class NoneAssignedReservationViewHolder extends BaseViewHolder {
        private View itemView;
        private TextView reserveSubject;
        private TextView reserveOffLocation;
        private TextView reserveNote;
        private TextView reserveFinishTime;
        private TextView type;
        private TextView userNumber;
        private TextView serviceList;
        private TextView carAmount;

        public NoneAssignedReservationViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;

            reserveSubject = (TextView) itemView.findViewById( R.id.reserveSubject );
            reserveOffLocation = (TextView) this.itemView.findViewById( R.id.reserveOffLocation );
            reserveNote = (TextView) this.itemView.findViewById( R.id.reserveNote );
            reserveFinishTime = (TextView) this.itemView.findViewById( R.id.reserveFinishTime );
            type = (TextView) this.itemView.findViewById( R.id.type );
            userNumber = (TextView) this.itemView.findViewById( R.id.user_number );
            carAmount = (TextView) this.itemView.findViewById( R.id.car_amount );
            serviceList = (TextView) this.itemView.findViewById( R.id.service_list );
        }

        /**
         * The reservation time must be at least 16 characters long, since substring(5, 16) below
         * throws otherwise, even when parsing has already failed.
         */
        @SuppressLint("SetTextI18n")
        @Override
        void bind(ReserveDataClass reservationConditionsData) {
            // MM-dd (day)
            String inputTime = reservationConditionsData.getReservationTime();
            // Stays empty when the time cannot be parsed. The location, note and type fields are
            // still bound.
            String weekDay = "";

            try {
                Date date = dateOperateUtils.parseStringToDate( inputTime );
                weekDay = handleWeek( date );
            } catch (ParseException e) {
                e.printStackTrace();
            }

            reserveSubject.setText( reservationConditionsData.getOnLocation() );
            reserveOffLocation.setText( reservationConditionsData.getOffLocation() );

            // 媒合派車時 顯示服務名稱

            if( reservationConditionsData.getCallMethod() == 6 ) {
                // Call method 6 shows a service filter line in place of the passenger count; every
                // other method hides the filter and shows the count. Both branches set visibility
                // explicitly because a recycled view keeps the state of the row it showed before.
                reserveNote.setText( "乘客備註:" + reservationConditionsData.getPassengerNote() );
                userNumber.setVisibility( View.GONE );
                serviceList.setText( "服務篩選： " + reservationConditionsData.getServiceList() );
                serviceList.setVisibility( View.VISIBLE );
            } else {
                reserveNote.setText( "服務備註:" + reservationConditionsData.getPassengerNote() );
                userNumber.setText("乘客人數:" + reservationConditionsData.getUserNumber()  + "位" );
                userNumber.setVisibility( View.VISIBLE );
                serviceList.setVisibility( View.GONE );
            }

            // Characters 5 to 15 are kept: for a value laid out as "yyyy-MM-dd HH:mm:ss" this
            // gives "MM-dd HH:mm", followed by the day word, or by "()" when parsing failed.
            reserveFinishTime.setText( inputTime.substring( 5 ,16) + "(" + weekDay + ")" );

            // Only methods 3 and 2 get a label with the team appended; every other value, 6
            // included, falls through to the fixed third label.
            if ( reservationConditionsData.getCallMethod() == 3)
                type.setText("Line預約單-" + reservationConditionsData.getReservationTeam());
            else if ( reservationConditionsData.getCallMethod() == 2 )
                type.setText("一般預約單-" + reservationConditionsData.getReservationTeam());
            else
                type.setText("機場接送");

            // Set again on each bind so a recycled view reports the item it now shows; the mode 1
            // listener must already be set, because it is called without a null check.
            itemView.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    noneAssginedOnItemClickListener.onItenClick( reservationConditionsData );
                }
            } );
        }
    }

    class AssignedReservationViewHolder extends BaseViewHolder {
        private TextView reserveGetSubject;
        private TextView reserveOffLocation;
        private TextView reserveGetType;
        private TextView reserveSituation;
        private TextView reserveGetFinishTime;
        private TextView reserveGetTeam;
        private TextView lineTag;
        private ImageView reservation_status_icon;
        private ImageView airport_order_icon;
        private LinearLayout grabLayout;
        private View itemView;

        private AssignedReservationViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            reserveGetSubject = (TextView) this.itemView.findViewById( R.id.reserveGetSubject );
            reserveOffLocation = (TextView) this.itemView.findViewById( R.id.reserveOffLocation );
            reserveGetFinishTime = (TextView) this.itemView.findViewById( R.id.reserveGetFinishTime );
            lineTag = (TextView) this.itemView.findViewById( R.id.line_textView );
            airport_order_icon = (ImageView) this.itemView.findViewById( R.id.airport_order_icon );
            reservation_status_icon = (ImageView) this.itemView.findViewById( R.id.reservation_status_icon );
            grabLayout = (LinearLayout) this.itemView.findViewById( R.id.grabLayout );
        }

        /**
         * Unlike the unassigned holder, this one trims the reservation time before parsing and
         * slicing it.
         */
        @SuppressLint("SetTextI18n")
        @Override
        void bind( ReserveDataClass reservationConditionsData ) {
            // MM-dd (day)
            Timber.i( "===========Get" + reservationConditionsData );
            String inputTime = reservationConditionsData.getReservationTime().trim();
            String weekDay = "";

            // Taken once per bind, so a row only switches to its past-time look when it is bound
            // again, for example after update.
            Date currentDate = new Date();
            // Stays null when parsing fails; each later past-time test checks for null first, so
            // an unreadable time leaves only the status string to decide the row's look.
            Date date = null;

            try {
                date = dateOperateUtils.parseStringToDate( inputTime );
                weekDay = handleWeek( date );

                Timber.i( String.valueOf( date ) );
            } catch (ParseException e) {
                e.printStackTrace();
            }


                // 有無 下車點 ( 6 顯示下車點，其餘不顯示 )
                if ( reservationConditionsData.getCallMethod() == 6 ) {
                    // Only method 6 shows a drop-off line; for other methods it is hidden so a
                    // recycled view does not keep an old address.
                    reserveOffLocation.setText( "到：" + reservationConditionsData.getOffLocation() );
                    reserveOffLocation.setVisibility( View.VISIBLE );
                }
                else {
                    reserveOffLocation.setVisibility(View.GONE);
                }

                // 是否為機場接送
                if( reservationConditionsData.getReservationType().equals( "機場接送" ) )
                    airport_order_icon.setVisibility(View.VISIBLE);
                else
                    airport_order_icon.setVisibility(View.INVISIBLE);

                // 是否為 Line 單，顯示 Line tag
                if( ReserveParamsConverter.INSTANCE.checkIsLineOrder( reservationConditionsData.getCallMethod() ) ) {
                    // The tag turns dark once the reservation time has passed or the status is one
                    // of the three closed values, and green otherwise. getIsDeal must not be null,
                    // since equals is called on it directly; getReservationType above has the same
                    // requirement.
                    if ( ( date != null && currentDate.after( date ) ) || reservationConditionsData.getIsDeal().equals( "乘客取消" ) ||
                            reservationConditionsData.getIsDeal().equals( "司機取消" ) || reservationConditionsData.getIsDeal().equals( "應徵失敗" ) )
                        lineTag.setTextColor( Color.parseColor( "#3D453E" ) );
                    else
                        lineTag.setTextColor( Color.parseColor( "#1ED626" ) );

                    lineTag.setVisibility(View.VISIBLE);
                }
                else
                    lineTag.setVisibility( View.INVISIBLE );

                // Gray for the same past or closed cases that darken the Line tag, white for all
                // others; both colors are set explicitly because views are recycled.
                if( ( date != null && currentDate.after( date ) ) || reservationConditionsData.getIsDeal().equals( "乘客取消" ) ||
                        reservationConditionsData.getIsDeal().equals( "司機取消" ) || reservationConditionsData.getIsDeal().equals( "應徵失敗" ) )
                    grabLayout.setBackgroundColor( Color.parseColor("#808080") );
                else
                    grabLayout.setBackgroundColor( Color.parseColor("#ffffff") );

                // 抓訂單狀態
                if( reservationConditionsData.getIsDeal().equals( "應徵中" ) ) {
                    // The checks run in order, so any status not named in these branches,
                    // unexpected text included, falls through to the green check icon.
                    reservation_status_icon.setImageResource( R.drawable.applying );
                }
                else if( reservationConditionsData.getIsDeal().equals( "乘客取消" ) || reservationConditionsData.getIsDeal().equals( "司機取消" )
                        || reservationConditionsData.getIsDeal().equals( "應徵失敗" ) ) {
                    reservation_status_icon.setImageResource( R.drawable.ic_red_close );
                }
                else if( reservationConditionsData.getIsDeal().equals( "應徵成功" ) || reservationConditionsData.getIsDeal().equals( "已載客" ) )
                    reservation_status_icon.setImageResource( R.drawable.waiting );
                else
                    reservation_status_icon.setImageResource( R.drawable.ic_green_check );

            reserveGetSubject.setText( "從: " + reservationConditionsData.getOnLocation() );
            // Same 16-character rule as the unassigned row: the trimmed time must reach index 16
            // or substring throws.
            reserveGetFinishTime.setText( inputTime.substring( 5, 16 ) + "(" + weekDay + ")" );

            itemView.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The mode 0 listener must be set before a tap, since it is called without a
                    // null check.
                    AssginedOnItemClickListener.onItenClick( reservationConditionsData );
                }
            } );
        }
    }

    @Override
    public int getItemCount() {
        return reserveOrderList.size();
    }

    // 判斷時間，回傳今天，明天，或是星期幾
    public String handleWeek(Date inputDate)
    {
        // Today and tomorrow come from the clock at call time, so the same date can read "明天" on
        // one day and "今天" on the next.
        Date date = Calendar.getInstance().getTime();
        Date tomorrow;
        String weekDay;
        String inputDateStr;

        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, 1);
        tomorrow = calendar.getTime();

        // Matching is on the stamp strings, not on the Date values, so two times match whenever
        // getDateStamp renders them the same.
        String currentDateStr = dateOperateUtils.getDateStamp(date);
        String tomorrowDateStr = dateOperateUtils.getDateStamp(tomorrow);
        inputDateStr = dateOperateUtils.getDateStamp(inputDate);

        // For example, an input whose stamp equals tomorrow's returns "明天", while a date two days
        // out returns whatever getWeek gives for that date.
        if(inputDateStr.equals(currentDateStr))
            weekDay = "今天";
        else if(inputDateStr.equals(tomorrowDateStr))
            weekDay = "明天";
        else
            weekDay = dateOperateUtils.getWeek(inputDate);

        return weekDay;
    }

    // 更新 adapter 中的 orderList
    public void update(ArrayList<ReserveDataClass> updateData ) {
        // Clears before adding so the list holds exactly the new items; a null argument makes
        // addAll throw after the old rows are already gone.
        reserveOrderList.clear();
        reserveOrderList.addAll( updateData );
        // Rebinds every row, which also checks the past-time colors again against the current
        // clock.
        notifyDataSetChanged(); // 更新 itemView
    }

    /**
     * Callback for a tapped row, receiving the item bound to it; the two setters each store one
     * instance, and the row mode decides which one is called.
     */
    interface OnClickItemListener{
        void onItenClick( ReserveDataClass reservationConditionsData );
    }
}
