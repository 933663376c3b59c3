/*
 * Shows reservation orders as rows of a RecyclerView list, all backed by one list. addNewItem
 * appends a batch, re-sorts the whole list newest-first by reservation time and refreshes, while
 * clean empties it. onBindViewHolder parses each order's time, labels the weekday through
 * handleWeek, and greys out rows whose time has passed or whose status is a cancellation or failed
 * application. A tapped row reports its position to the listener from setOnItemClickListener, and
 * the caller can then read that row back with getData or getReservationId.
 */
package com.user.taxi.glad_driver.Navigation.Reserve;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.user.taxi.glad_driver.R;
import com.user.taxi.glad_driver.Tool.DateOperateUtils;
import com.user.taxi.glad_driver.ViewModel.ReserveParamsConverter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;

import timber.log.Timber;

public class ReserveGetListAdapter extends RecyclerView.Adapter<ReserveGetListAdapter.ViewHolder> {

        /**
         * Every lookup, count and bind indexes into this list, and addNewItem keeps it ordered
         * newest-first.
         */
        private ArrayList<ReserveDataClass> reserveOrderList = new ArrayList<>();
        private Context context;
        private DateOperateUtils dateOperateUtils;
        /**
         * Only the sort comparator parses with this pattern; binding parses through
         * dateOperateUtils instead.
         */
        private final SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.TAIWAN);

        public interface OnClickItemListener {
            // 函式(方法)自訂
            void onItenClick(Integer position);
        }

        /**
         * Must be set before any row can be tapped, since the click handler calls it directly.
         */
        private OnClickItemListener mOnItemClickListener;

        public void setOnItemClickListener(OnClickItemListener listener) {
            this.mOnItemClickListener = listener;
        }

        //取得item的reservation id
        public Integer getReservationId(Integer position) {
            // Position is an index into the sorted list, so it must be below getItemCount or
            // ArrayList.get throws.
            return reserveOrderList.get(position).getReservationId();
        }

        //取得item的Data
        public ReserveDataClass getData(Integer position) {
            return reserveOrderList.get(position);
        }

        public ReserveGetListAdapter(Context context) {
            this.context = context;
            dateOperateUtils = new DateOperateUtils();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView attaches the row itself; parent is passed
            // only for layout params.
            View view = LayoutInflater.from(context).inflate(R.layout.reserve_grab_list, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            String weekStr = null;
            ReserveDataClass rdc = reserveOrderList.get(position);
            Timber.i("===========Get"+position);

            String res_time = rdc.getReservationTime().trim();
            // The current instant is taken once per bind, and the past-time checks below compare
            // against it.
            Date engage = new Date();
            Date res_date = null;
            try {
                // If parsing throws, res_date stays null and the past-time tests below are
                // skipped.
                res_date = dateOperateUtils.parseStringToDate(res_time);
                weekStr = handleWeek(res_date);
                Timber.i(String.valueOf(res_date));
            } catch (ParseException e) {
                // When parsing fails, the weekday is left blank and the row below is still set
                // from this order, judged by its status only.
                weekStr = "";
                e.printStackTrace();
            }


                //顯示下車欄位
                if (rdc.getCallMethod() == 6){
                    holder.reserveOffLocation.setText("到:"+rdc.getOffLocation());
                    holder.reserveOffLocation.setVisibility(View.VISIBLE);
                }else {
                    holder.reserveOffLocation.setVisibility(View.GONE);
                }
                //機場接送tag
                if (rdc.getReservationType().equals("機場接送")){
                    holder.airport_order_icon.setVisibility(View.VISIBLE);
                }else {
                    // INVISIBLE keeps the icon's space, so rows stay aligned whether or not the
                    // tag shows.
                    holder.airport_order_icon.setVisibility(View.INVISIBLE);
                }
                //line tag
                if (ReserveParamsConverter.INSTANCE.checkIsLineOrder(rdc.getCallMethod())) {
                    // The tag dims under the same test as the grey row background below: time
                    // passed, or one of the three ended statuses.
                    if ((res_date != null && engage.after(res_date)) || rdc.getIsDeal().equals("乘客取消") || rdc.getIsDeal().equals("司機取消") || rdc.getIsDeal().equals("應徵失敗")) {
                        holder.lineTag.setTextColor(Color.parseColor("#3D453E"));
                    } else {
                        holder.lineTag.setTextColor(Color.parseColor("#1ED626"));
                    }
                    holder.lineTag.setVisibility(View.VISIBLE);
                } else {
                    holder.lineTag.setVisibility(View.INVISIBLE);
                }

                //清單背景
                //預約時間已過(當前時間在預約時間之後)或訂單已取消/應徵失敗時顯示灰色
                if ((res_date != null && engage.after(res_date)) || rdc.getIsDeal().equals("乘客取消") || rdc.getIsDeal().equals("司機取消") || rdc.getIsDeal().equals("應徵失敗")) {
                    holder.grabLayout.setBackgroundColor(Color.parseColor("#808080"));
                } else {
                    holder.grabLayout.setBackgroundColor(Color.parseColor("#ffffff"));
                }
                //訂單狀態icon
                //應徵失敗 or 乘客取消 or 司機取消
                if (rdc.getIsDeal().equals("乘客取消") || rdc.getIsDeal().equals("司機取消") || rdc.getIsDeal().equals("應徵失敗")) {
                    holder.reservation_status_icon.setImageResource(R.drawable.ic_red_close);
                }
                //應徵成功 or 已載客
                else if (rdc.getIsDeal().equals("應徵成功") || rdc.getIsDeal().equals("已載客")) {
                    holder.reservation_status_icon.setImageResource(R.drawable.waiting);
                }
                //正常情況
                else {
                    holder.reservation_status_icon.setImageResource(R.drawable.ic_green_check);
                }


            holder.reserveGetSubject.setText("從: " + rdc.getOnLocation());
            // For a yyyy-MM-dd HH:mm:ss value, characters 5 to 15 are MM-dd HH:mm, dropping year
            // and seconds; a string shorter than 16 characters would throw.
            holder.reserveGetFinishTime.setText(res_time.substring(5, 16) + "(" + weekStr + ")");

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the position captured when this row was bound.
                    mOnItemClickListener.onItenClick(position);
                }
            });
        }

        /**
         * Compares the date stamps from getDateStamp for today, tomorrow and the reservation; a
         * match gives 今天 or 明天, otherwise the label from getWeek.
         */
        public String handleWeek(Date resDate){
            Date today = Calendar.getInstance().getTime();//获取当前日期
            Calendar calendar = Calendar.getInstance();
            // Calendar.add rolls over month and year ends, so on a month's last day tomorrow is
            // the first of the next month.
            calendar.add(Calendar.DATE, +1);
            Date tomorrow = calendar.getTime();
            String todayStr = dateOperateUtils.getDateStamp(today);
            String tomorrowStr = dateOperateUtils.getDateStamp(tomorrow);
            String resDateStr = dateOperateUtils.getDateStamp(resDate);
            if (resDateStr.equals(todayStr)) {
                return "今天";
            } else if (resDateStr.equals(tomorrowStr)) {
                return "明天";
            } else{
                return dateOperateUtils.getWeek(resDate);
            }
        }

    @Override
        public int getItemCount() {
            return reserveOrderList.size();
        }


        class ViewHolder extends RecyclerView.ViewHolder {
            private View itemView;
            private ImageView airport_order_icon, reservation_status_icon;
            private TextView reserveGetFinishTime, reserveGetSubject,reserveOffLocation, lineTag;
            private LinearLayout grabLayout;

            public ViewHolder(View itemView) {
                super(itemView);
                this.itemView = itemView;
                airport_order_icon = itemView.findViewById(R.id.airport_order_icon);
                reservation_status_icon = this.itemView.findViewById(R.id.reservation_status_icon);
                reserveGetFinishTime = this.itemView.findViewById(R.id.reserveGetFinishTime);
                reserveGetSubject = this.itemView.findViewById(R.id.reserveGetSubject);
                reserveOffLocation = this.itemView.findViewById(R.id.reserveOffLocation);
                lineTag = this.itemView.findViewById(R.id.line_textView);
                grabLayout = this.itemView.findViewById(R.id.grabLayout);
            }
        }

        public void clean() {
            // Returning early avoids a needless full refresh when the list is already empty.
            if (reserveOrderList.size() == 0) {
                return;
            }
            reserveOrderList.clear();
            notifyDataSetChanged();
        }

        public void addNewItem(ArrayList<ReserveDataClass> data){
            // Appends without checking for duplicates, so adding the same batch twice shows each
            // order twice.
            reserveOrderList.addAll(data);
            // The whole list is re-sorted, so new orders mix with existing ones by time instead of
            // landing at the end.
            sortReservationTime(reserveOrderList);
            notifyDataSetChanged();
        }

    private void sortReservationTime(ArrayList<ReserveDataClass> list) {
        Collections.sort(list, new Comparator<ReserveDataClass>() {
            @Override
            public int compare(ReserveDataClass o1, ReserveDataClass o2) {
                // If either time fails to parse, the result stays 0 and the pair is treated as
                // equal.
                int result = 0;
                try {
                    Date date1 = timeFormat.parse(o1.getReservationTime());
                    Date date2 = timeFormat.parse(o2.getReservationTime());
                    result = date1.compareTo(date2);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                return result;
            }
        });

        // 由新至舊
        Collections.reverse(list);

    }

        /**
         * Returns the same count as getItemCount, for callers outside the RecyclerView.
         */
        public int getDataCount() {
            return reserveOrderList.size();
        }
    }
