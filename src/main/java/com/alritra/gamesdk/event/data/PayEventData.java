package com.alritra.gamesdk.event.data;

import com.alritra.gamesdk.pay.model.OrderInfo;

public class PayEventData {
    public static class PayData {
        public PayType payType;
        public String diamondId;
        public OrderInfo orderInfo;
        /** the order answer text while the order is asked for */
        public Object obj;
    }

    public static class PayType {
        public String paytype;
    }
}
