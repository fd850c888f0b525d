/*
 * Stand-in routes of the garage's backend for work orders: saving a new or edited order, its
 * detail, voiding it, listing them by payStatus and settling them. The orders live in data.orders,
 * newest last, each already in the shape of the app's OrderDetailModel (remark, serviceInfo,
 * maintenance, bill, the part and item lists) plus carId and payStatus ("0" unpaid, "1" paid); the
 * car is read from data.cars when asked for. A voided order is removed. The amounts follow the
 * app's own arithmetic (OselectService / OconfirmMaintenance): parts count x price, items their
 * fees, the discount off the total, the tax rate on what is left.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

/**
 * One OrderRoutes instance per register call holds the id counter. The counter starts at 10000 and
 * is not read from seeded orders, so the first saved order gets id "10001". A save without an id
 * appends a new unpaid order, and a save with an id rebuilds that order's car, remark,
 * maintenance, lines and bill. Amounts are summed as doubles and then rounded half-up to two
 * places. For example, 2 parts at 15.5 plus a 30 fee, with discount 10 and rate "0.06", give a
 * total of 61.00, tax 3.06, paid 54.06 and taxRate "6%". The detail route works on a deep copy, so
 * adding "car" leaves the stored order unchanged.
 */
final class OrderRoutes {
    private final Backend backend;
    private int lastId = 10000;

    private OrderRoutes(Backend backend) {
        this.backend = backend;
    }

    static void register(Backend backend) {
        OrderRoutes routes = new OrderRoutes(backend);
        backend.route("order/service/save", routes::save);
        backend.route("order/service/app/{id}/detail", request -> routes.detail(request.path.get("id")));
        backend.route("order/service/{id}/cancel", request -> {
            backend.data.getAsJsonArray("orders").remove(routes.order(request.path.get("id")));
            return null;
        });
        backend.route("order/service/garage/page", routes::page);
        backend.route("order/service/{id}/updatePayed", request -> {
            JsonObject order = routes.order(request.path.get("id"));
            if ("1".equals(order.get("payStatus").getAsString())) {
                throw new Backend.Failure(412, "该工单已经付款了");
            }
            order.addProperty("payStatus", "1");
            order.getAsJsonObject("serviceInfo").addProperty("payTime", Backend.now());
            return null;
        });
    }

    /** The orders of one payStatus, newest first, as PayWayInfo rows; likename matches plate, owner or phone. */
    private Object page(Backend.Request request) {
        String like = request.param("likename");
        List<JsonObject> found = new ArrayList<>();
        JsonArray orders = backend.data.getAsJsonArray("orders");
        for (int i = orders.size() - 1; i >= 0; i--) {
            JsonObject order = orders.get(i).getAsJsonObject();
            JsonObject car = car(order.get("carId").getAsInt());
            if (order.get("payStatus").getAsString().equals(request.param("payStatus"))
                    && (like == null || text(car.get("code")).contains(like) || text(car.get("name")).contains(like)
                    || text(car.get("phone")).contains(like))) {
                JsonObject row = new JsonObject();
                row.add("id", order.getAsJsonObject("serviceInfo").get("id"));
                row.add("createTime", order.getAsJsonObject("serviceInfo").get("createTime"));
                row.add("userName", car.get("name"));
                row.add("userPhone", car.get("phone"));
                row.add("carCode", car.get("code"));
                row.add("carModel", car.get("modelName"));
                row.add("totalAmount", order.getAsJsonObject("bill").get("paidAmount"));
                found.add(row);
            }
        }
        JsonArray page = new JsonArray();
        request.page(found).forEach(page::add);
        JsonObject answer = new JsonObject();
        answer.add("page", page);
        answer.addProperty("totalCount", found.size());
        return answer;
    }

    private Object save(Backend.Request request) throws Backend.Failure {
        JsonObject body = request.body;
        if (car(body.get("carId").getAsInt()) == null) {
            throw new Backend.Failure(1, "车辆不存在");
        }
        String id = request.param("id");
        JsonObject order;
        if (id == null) {
            order = new JsonObject();
            id = String.valueOf(++lastId);
            JsonObject serviceInfo = new JsonObject();
            serviceInfo.addProperty("id", id);
            serviceInfo.addProperty("createTime", Backend.now());
            order.addProperty("payStatus", "0");
            order.add("serviceInfo", serviceInfo);
            backend.data.getAsJsonArray("orders").add(order);
        } else {
            order = order(id);
        }
        order.add("carId", body.get("carId"));
        order.add("remark", body.get("suggestion"));
        JsonObject maintenance = new JsonObject();
        maintenance.add("maintainMileage", body.get("maintainMileage"));
        maintenance.add("maintainDate", body.get("maintainTime"));
        maintenance.add("nextMaintainDate", body.get("nextMaintainTime"));
        order.add("maintenance", maintenance);

        double productAmount = 0;
        JsonArray dow = lines(body.getAsJsonArray("dowServiceProductList"));
        JsonArray own = lines(body.getAsJsonArray("ownServiceProductList"));
        for (JsonArray list : new JsonArray[]{dow, own}) {
            for (JsonElement line : list) {
                JsonObject part = line.getAsJsonObject();
                productAmount += part.get("productQuantity").getAsInt() * number(part.get("productPrice"));
            }
        }
        double taskAmount = 0;
        JsonArray tasks = new JsonArray();
        if (body.has("serviceTaskList")) {
            for (JsonElement element : body.getAsJsonArray("serviceTaskList")) {
                JsonObject task = new JsonObject();
                task.add("taskName", element.getAsJsonObject().get("taskName"));
                task.add("taskFee", element.getAsJsonObject().get("taskFee"));
                tasks.add(task);
                taskAmount += number(task.get("taskFee"));
            }
        }
        order.add("serviceDowProductList", dow);
        order.add("serviceOwnProductList", own);
        order.add("serviceTaskList", tasks);

        double totalAmount = productAmount + taskAmount;
        double discounted = totalAmount - number(body.get("garageDiscountAmount"));
        String rate = text(body.get("rate"));
        JsonObject bill = new JsonObject();
        bill.addProperty("productAmount", money(productAmount));
        bill.addProperty("taskAmount", money(taskAmount));
        bill.addProperty("totalAmount", money(totalAmount));
        bill.add("discountAmount", body.get("garageDiscountAmount"));
        if (!rate.isEmpty()) {
            bill.addProperty("taxRate", new BigDecimal(rate).movePointRight(2).stripTrailingZeros().toPlainString() + "%");
            bill.addProperty("taxAmount", money(discounted * number(body.get("rate"))));
        }
        bill.addProperty("paidAmount", money(discounted * (1 + number(body.get("rate")))));
        order.add("bill", bill);
        JsonObject data = new JsonObject();
        data.addProperty("id", id);
        return data;
    }

    /** The order as OrderDetailModel reads it, with its car as it is now. */
    private Object detail(String id) throws Backend.Failure {
        JsonObject order = order(id).deepCopy();
        JsonObject car = car(order.get("carId").getAsInt());
        JsonObject bean = new JsonObject();
        for (String key : new String[]{"id", "code", "name", "phone", "url"}) {
            bean.add(key, car.get(key));
        }
        bean.addProperty("model", (text(car.get("brandName")) + " " + text(car.get("modelName"))).trim());
        order.add("car", bean);
        return order;
    }

    JsonObject order(String id) throws Backend.Failure {
        for (JsonElement order : backend.data.getAsJsonArray("orders")) {
            if (order.getAsJsonObject().getAsJsonObject("serviceInfo").get("id").getAsString().equals(id)) {
                return order.getAsJsonObject();
            }
        }
        throw new Backend.Failure(1, "工单不存在");
    }

    private JsonObject car(int id) {
        for (JsonElement car : backend.data.getAsJsonArray("cars")) {
            if (car.getAsJsonObject().get("id").getAsInt() == id) {
                return car.getAsJsonObject();
            }
        }
        return null;
    }

    /** The part lines as the order detail shows them, from the app's PartEntity list. */
    private static JsonArray lines(JsonArray parts) {
        JsonArray lines = new JsonArray();
        if (parts != null) {
            for (JsonElement element : parts) {
                JsonObject part = element.getAsJsonObject();
                JsonObject line = new JsonObject();
                line.add("productId", part.get("productId"));
                line.add("productName", part.get("productName"));
                line.add("productBrand", part.get("productBrandName"));
                line.add("productModel", part.get("productModel"));
                line.add("productPrice", part.get("productPrice"));
                line.add("productQuantity", part.get("productQuantity"));
                lines.add(line);
            }
        }
        return lines;
    }

    private static double number(JsonElement value) {
        String text = text(value).trim();
        return text.isEmpty() ? 0 : Double.parseDouble(text);
    }

    private static String text(JsonElement value) {
        return value == null || value instanceof JsonNull ? "" : value.getAsString();
    }

    private static String money(double amount) {
        return BigDecimal.valueOf(amount).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
