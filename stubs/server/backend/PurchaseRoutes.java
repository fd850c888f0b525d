/*
 * Stand-in routes of the backend for suppliers, the parts catalogue and purchase orders. Seed data
 * is seed.json's "suppliers", "products" and "purchases"; field names are those of the app's beans.
 * A product of type 0 is a platform part (sold by the platform supplier), of type 1 an own part
 * of the garage, with its initial letter in "shorthand".
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * One PurchaseRoutes instance shares the backend's data object, so suppliers, own parts and
 * purchases added here are visible to every later route. New supplier and product ids are the
 * largest existing id plus one. A purchase number is "CG" followed by the purchase count plus one,
 * zero-padded to eight digits, so the third purchase gets CG00000003. Newest-first lists reverse
 * the stored array before request.page takes a page, and totalCount counts every match, not just
 * the page. An insert is refused outright, before anything is stored, when any line's quantity is
 * outside 1 to 999. Otherwise it totals price times quantity in BigDecimal. A platform supplier
 * (type 2) can't be edited, and copy overwrites only the keys the request sent.
 */
final class PurchaseRoutes {
    /** Supplier types: the platform's (read-only, its catalogue is the type-0 products) and the garage's own. */
    private static final int PLATFORM = 2;
    private static final int OWN = 4;

    private final JsonObject data;

    private PurchaseRoutes(JsonObject data) {
        this.data = data;
    }

    static void register(Backend backend) {
        PurchaseRoutes routes = new PurchaseRoutes(backend.data);
        backend.route("user/supplier/list", routes::supplierList);
        backend.route("user/supplier/create", routes::supplierCreate);
        backend.route("user/supplier/edited", routes::supplierEdit);
        backend.route("user/supplier/{id}", request -> routes.findSupplier(request.path.get("id")));
        backend.route("item/company/product/groupByCategoryDow", request -> routes.groupByCategory("0", false));
        backend.route("item/company/product/groupByCategory", request -> routes.groupByCategory(typeOr(request, "0"), true));
        backend.route("item/company/product/groupByShorthand", request -> routes.groupByShorthand(typeOr(request, "1")));
        backend.route("item/company/product/dowProduct", request -> routes.search(request, "0"));
        backend.route("item/company/product/searchByKey", request -> routes.search(request, typeOr(request, "1")));
        backend.route("item/product/supplier/create", routes::ownPartCreate);
        backend.route("order/purchase/insert", routes::purchaseInsert);
        backend.route("order/purchase/pageList", request -> routes.purchasePage(request, null));
        backend.route("order/purchase/page", request -> routes.purchasePage(request, request.param("key")));
        backend.route("order/purchase/{id}/map", request -> routes.purchaseDetail(request.path.get("id")));
    }

    // ---- suppliers

    /** Newest first; statementType is the list's name for payType (0 cash / daily, 1 monthly). */
    private Object supplierList(Backend.Request request) {
        List<JsonElement> all = reversed(data.getAsJsonArray("suppliers"));
        JsonArray list = new JsonArray();
        for (JsonElement element : request.page(all)) {
            JsonObject supplier = element.getAsJsonObject().deepCopy();
            supplier.addProperty("statementType", Integer.parseInt(supplier.get("payType").getAsString()));
            list.add(supplier);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("pageNum", pageNum(request));
        answer.addProperty("totalCount", all.size());
        answer.add("list", list);
        return answer;
    }

    private Object supplierCreate(Backend.Request request) throws Backend.Failure {
        if (blank(request.param("name"))) {
            throw new Backend.Failure(1, "供应商名称不可为空");
        }
        JsonObject supplier = new JsonObject();
        supplier.addProperty("id", nextId(data.getAsJsonArray("suppliers"), "id"));
        supplier.addProperty("type", OWN);
        supplier.addProperty("payType", "1");
        copy(request, supplier);
        data.getAsJsonArray("suppliers").add(supplier);
        JsonObject answer = new JsonObject();
        answer.addProperty("supplierId", supplier.get("id").getAsInt());
        return answer;
    }

    private Object supplierEdit(Backend.Request request) throws Backend.Failure {
        JsonObject supplier = findSupplier(request.param("id"));
        if (supplier.get("type").getAsInt() == PLATFORM) {
            throw new Backend.Failure(1, "该信息不可编辑");
        }
        if (blank(request.param("name"))) {
            throw new Backend.Failure(1, "供应商名称不可为空");
        }
        copy(request, supplier);
        return null;
    }

    private static void copy(Backend.Request request, JsonObject supplier) {
        for (String key : new String[]{"name", "contactName", "contactPhone", "province", "city", "district", "address", "payType"}) {
            String value = request.param(key);
            if (value != null) {
                supplier.addProperty(key, value);
            }
        }
    }

    private JsonObject findSupplier(String id) throws Backend.Failure {
        for (JsonElement supplier : data.getAsJsonArray("suppliers")) {
            if (supplier.getAsJsonObject().get("id").getAsString().equals(id)) {
                return supplier.getAsJsonObject();
            }
        }
        throw new Backend.Failure(1, "供应商不存在");
    }

    // ---- parts

    /**
     * Products of a type by category, in catalogue order; the platform's as DowPartEntity, or as
     * they are (PartEntity, for the work-order screens) when asEntity.
     */
    private Object groupByCategory(String type, boolean asEntity) {
        Map<Integer, JsonObject> groups = new LinkedHashMap<>();
        for (JsonObject product : products(type)) {
            int categoryId = product.get("categoryId").getAsInt();
            JsonObject group = groups.get(categoryId);
            if (group == null) {
                group = new JsonObject();
                group.addProperty("categoryId", categoryId);
                group.add("categoryName", product.get("categoryName"));
                group.add("productList", new JsonArray());
                groups.put(categoryId, group);
            }
            if (asEntity) {
                group.getAsJsonArray("productList").add(product);
                continue;
            }
            JsonObject part = new JsonObject();
            part.add("id", product.get("productId"));
            part.add("name", product.get("productName"));
            part.add("brand", product.get("productBrandName"));
            part.add("model", product.get("productModel"));
            part.add("price", product.get("productSupplyPrice"));
            part.add("stock", product.get("productStock"));
            part.addProperty("partCount", 0);
            part.addProperty("categoryId", categoryId);
            part.add("categoryName", product.get("categoryName"));
            group.getAsJsonArray("productList").add(part);
        }
        return new ArrayList<>(groups.values());
    }

    /** Parts of a type (the garage's own unless asked) by initial letter, letters in order. */
    private Object groupByShorthand(String type) {
        Map<String, JsonObject> groups = new TreeMap<>();
        for (JsonObject product : products(type)) {
            String key = product.get("shorthand").getAsString();
            JsonObject group = groups.get(key);
            if (group == null) {
                group = new JsonObject();
                group.addProperty("key", key);
                group.add("productList", new JsonArray());
                groups.put(key, group);
            }
            group.getAsJsonArray("productList").add(product);
        }
        return new ArrayList<>(groups.values());
    }

    /** Products of a type whose name, brand or model contains the key, one page of them. */
    private Object search(Backend.Request request, String type) {
        String key = request.param("key") == null ? "" : request.param("key").trim();
        List<JsonElement> found = new ArrayList<>();
        for (JsonObject product : products(type)) {
            if (contains(product, "productName", key) || contains(product, "productBrandName", key)
                    || contains(product, "productModel", key)) {
                found.add(product);
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("totalCount", found.size());
        answer.add("page", toArray(request.page(found)));
        return answer;
    }

    /** A new own part; data is its id as a string. */
    private Object ownPartCreate(Backend.Request request) throws Backend.Failure {
        String name = request.param("name");
        if (blank(name) || blank(request.param("salePrice"))) {
            throw new Backend.Failure(1, "配件信息不完整");
        }
        JsonObject product = new JsonObject();
        int id = nextId(data.getAsJsonArray("products"), "productId");
        product.addProperty("productId", id);
        product.addProperty("productName", name);
        product.addProperty("productBrandName", request.param("brand"));
        product.addProperty("productModel", request.param("model"));
        product.addProperty("productSupplyPrice", request.param("supplyPrice"));
        product.addProperty("productSalePrice", request.param("salePrice"));
        product.addProperty("productStock", "0");
        product.addProperty("shorthand", initial(name));
        product.addProperty("type", 1);
        data.getAsJsonArray("products").add(product);
        return String.valueOf(id);
    }

    private List<JsonObject> products(String type) {
        List<JsonObject> products = new ArrayList<>();
        for (JsonElement product : data.getAsJsonArray("products")) {
            if (product.getAsJsonObject().get("type").getAsString().equals(type)) {
                products.add(product.getAsJsonObject());
            }
        }
        return products;
    }

    private static String typeOr(Backend.Request request, String fallback) {
        String type = request.param("type");
        return blank(type) ? fallback : type;
    }

    /**
     * The upper-case initial of a name: a Latin letter as it is; a Chinese character by the GB2312
     * table, whose first level is ordered by pinyin; anything else "#".
     */
    static String initial(String name) {
        char first = name.trim().charAt(0);
        if (Character.isLetter(first) && first < 128) {
            return String.valueOf(Character.toUpperCase(first));
        }
        byte[] gb = String.valueOf(first).getBytes(Charset.forName("GB2312"));
        if (gb.length == 2) {
            int code = (gb[0] & 0xff) << 8 | (gb[1] & 0xff);
            int[] starts = {0xB0A1, 0xB0C5, 0xB2C1, 0xB4EE, 0xB6EA, 0xB7A2, 0xB8C1, 0xB9FE, 0xBBF7, 0xBFA6, 0xC0AC,
                    0xC2E8, 0xC4C3, 0xC5B6, 0xC5BE, 0xC6DA, 0xC8BB, 0xC8F6, 0xCBFA, 0xCDDA, 0xCEF4, 0xD1B9, 0xD4D1, 0xD7FA};
            String letters = "ABCDEFGHJKLMNOPQRSTWXYZ";
            for (int i = letters.length() - 1; i >= 0; i--) {
                if (code >= starts[i] && code < starts[i + 1]) {
                    return String.valueOf(letters.charAt(i));
                }
            }
        }
        return "#";
    }

    // ---- purchase orders

    /** A purchase order from its lines; data is {"id": the order number}. */
    private Object purchaseInsert(Backend.Request request) throws Backend.Failure {
        JsonObject vo = request.body.getAsJsonObject("purchaseVO");
        JsonArray lines = request.body.getAsJsonArray("purchaseLineList");
        if (vo == null || lines == null || lines.size() == 0) {
            throw new Backend.Failure(1, "采购单没有配件");
        }
        JsonObject supplier = findSupplier(vo.get("supplierCompanyId").getAsString());
        BigDecimal total = BigDecimal.ZERO;
        JsonArray stored = new JsonArray();
        for (JsonElement element : lines) {
            JsonObject line = element.getAsJsonObject();
            int quantity = line.get("quantity").getAsInt();
            if (quantity < 1 || quantity > 999) {
                throw new Backend.Failure(1, "采购数量有误");
            }
            BigDecimal price = new BigDecimal(line.get("productPrice").getAsString());
            total = total.add(price.multiply(BigDecimal.valueOf(quantity)));
            JsonObject kept = new JsonObject();
            kept.add("productId", line.get("productId"));
            kept.add("productType", line.get("productType"));
            kept.add("name", line.get("productName"));
            kept.add("brand", line.get("productBrandName"));
            kept.add("model", line.get("productModel"));
            kept.addProperty("quantity", String.valueOf(quantity));
            kept.addProperty("price", price.toPlainString());
            stored.add(kept);
        }
        JsonArray purchases = data.getAsJsonArray("purchases");
        JsonObject purchase = new JsonObject();
        purchase.addProperty("id", String.format(Locale.US, "CG%08d", purchases.size() + 1));
        purchase.addProperty("supplierCompanyId", supplier.get("id").getAsInt());
        purchase.addProperty("receiveStatus", 0);
        purchase.addProperty("createTime", Backend.now());
        purchase.addProperty("totalAmount", total.toPlainString());
        purchase.add("purchaseLineList", stored);
        purchases.add(purchase);
        JsonObject answer = new JsonObject();
        answer.addProperty("id", purchase.get("id").getAsString());
        return answer;
    }

    /** Newest first, optionally only those whose supplier's name contains supplierName. */
    private Object purchasePage(Backend.Request request, String supplierName) throws Backend.Failure {
        List<JsonElement> found = new ArrayList<>();
        for (JsonElement element : reversed(data.getAsJsonArray("purchases"))) {
            JsonObject purchase = element.getAsJsonObject();
            JsonObject supplier = findSupplier(purchase.get("supplierCompanyId").getAsString());
            if (supplierName != null && !supplier.get("name").getAsString().contains(supplierName.trim())) {
                continue;
            }
            JsonObject row = new JsonObject();
            row.add("id", purchase.get("id"));
            row.add("receiveStatus", purchase.get("receiveStatus"));
            row.add("createTime", purchase.get("createTime"));
            row.add("totalAmount", purchase.get("totalAmount"));
            row.addProperty("summary", summary(purchase.getAsJsonArray("purchaseLineList")));
            row.add("supplierCompanyName", supplier.get("name"));
            row.add("supplierContactName", supplier.get("contactName"));
            row.add("supplierContactPhone", supplier.get("contactPhone"));
            found.add(row);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("totalCount", found.size());
        answer.add("page", toArray(request.page(found)));
        return answer;
    }

    private Object purchaseDetail(String id) throws Backend.Failure {
        for (JsonElement element : data.getAsJsonArray("purchases")) {
            JsonObject purchase = element.getAsJsonObject();
            if (purchase.get("id").getAsString().equals(id)) {
                JsonObject supplier = findSupplier(purchase.get("supplierCompanyId").getAsString());
                JsonObject detail = new JsonObject();
                detail.add("id", purchase.get("id"));
                detail.add("supplierName", supplier.get("name"));
                detail.add("supplierContactName", supplier.get("contactName"));
                detail.add("supplierContactPhone", supplier.get("contactPhone"));
                detail.add("orderAmount", purchase.get("totalAmount"));
                detail.add("creatTime", purchase.get("createTime"));
                detail.add("arrivalTime", purchase.get("arrivalTime"));
                detail.add("receiveStatus", purchase.get("receiveStatus"));
                detail.add("purchaseLineList", purchase.get("purchaseLineList"));
                return detail;
            }
        }
        throw new Backend.Failure(1, "采购单不存在");
    }

    private static String summary(JsonArray lines) {
        StringBuilder text = new StringBuilder();
        for (JsonElement line : lines) {
            text.append(text.length() == 0 ? "" : "、").append(line.getAsJsonObject().get("name").getAsString())
                    .append("×").append(line.getAsJsonObject().get("quantity").getAsString());
        }
        return text.toString();
    }

    // ---- helpers

    private static int pageNum(Backend.Request request) {
        String pageNum = request.param("pageNum");
        return pageNum == null ? 1 : Integer.parseInt(pageNum);
    }

    private static List<JsonElement> reversed(JsonArray array) {
        List<JsonElement> list = new ArrayList<>();
        for (JsonElement element : array) {
            list.add(0, element);
        }
        return list;
    }

    private static JsonArray toArray(List<JsonElement> list) {
        JsonArray array = new JsonArray();
        for (JsonElement element : list) {
            array.add(element);
        }
        return array;
    }

    private static int nextId(JsonArray array, String idKey) {
        int max = 0;
        for (JsonElement element : array) {
            max = Math.max(max, element.getAsJsonObject().get(idKey).getAsInt());
        }
        return max + 1;
    }

    private static boolean contains(JsonObject product, String field, String key) {
        JsonElement value = product.get(field);
        return value != null && !value.isJsonNull() && value.getAsString().contains(key);
    }

    private static boolean blank(String text) {
        return text == null || text.trim().isEmpty();
    }
}
