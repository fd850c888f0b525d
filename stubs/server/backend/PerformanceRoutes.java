/*
 * Stand-in routes of the garage's backend for the home tab's figures, worked out from the orders
 * in data.orders (voided ones are gone): the count of orders created in a month and yesterday,
 * paid or not, and the revenue, the amount received (bill.paidAmount) of the paid ones among them.
 * Income per day is the same revenue for each of the last 30 days, newest first, "0" for a day
 * without any.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

final class PerformanceRoutes {
    private PerformanceRoutes() {
    }

    static void register(Backend backend) {
        backend.route("order/service/getPerformance", request -> {
            String yesterday = day(-1);
            JsonObject data = new JsonObject();
            data.addProperty("count", String.valueOf(count(backend, request.param("dateTime"))));
            data.addProperty("revenue", revenue(backend, request.param("dateTime")).toPlainString());
            data.addProperty("yesterdayCount", String.valueOf(count(backend, yesterday)));
            data.addProperty("yesterdayRevenue", revenue(backend, yesterday).toPlainString());
            return data;
        });
        backend.route("order/service/getEverydayPerformance", request -> {
            JsonArray days = new JsonArray();
            for (int i = 0; i < 30; i++) {
                BigDecimal amount = revenue(backend, day(-i));
                JsonObject item = new JsonObject();
                item.addProperty("amount", amount.signum() == 0 ? "0" : amount.toPlainString());
                item.addProperty("xtag", day(-i));
                days.add(item);
            }
            return days;
        });
    }

    /** Orders created in that period ("yyyy-MM" or "yyyy-MM-dd"). */
    private static int count(Backend backend, String period) {
        int count = 0;
        for (JsonElement order : backend.data.getAsJsonArray("orders")) {
            if (created(order.getAsJsonObject(), period)) {
                count++;
            }
        }
        return count;
    }

    /** The amount received on the paid orders created in that period. */
    private static BigDecimal revenue(Backend backend, String period) {
        BigDecimal sum = new BigDecimal("0.00");
        for (JsonElement element : backend.data.getAsJsonArray("orders")) {
            JsonObject order = element.getAsJsonObject();
            if (created(order, period) && "1".equals(order.get("payStatus").getAsString())) {
                sum = sum.add(new BigDecimal(order.getAsJsonObject("bill").get("paidAmount").getAsString()));
            }
        }
        return sum;
    }

    private static boolean created(JsonObject order, String period) {
        return period != null && order.getAsJsonObject("serviceInfo").get("createTime").getAsString().startsWith(period);
    }

    /** Today plus that many days, as "yyyy-MM-dd". */
    private static String day(int offset) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, offset);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(calendar.getTime());
    }
}
