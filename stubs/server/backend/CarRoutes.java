/*
 * Stand-in routes of the garage's backend for the cars: the garage's car list, a car, creating and
 * updating one, and the model catalogue (brands, series, models, displacements, years, and the
 * VIN prefixes that identify some models). Cars are kept under "cars" in the shape of the app's
 * CarInfo; the catalogue comes from the seed's carBrands, carLines and carModels.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * Every route here reads and changes the backend's shared data object in place, so a car added by
 * create shows up in later list and detail calls. Each lookup compares fields as text, and a
 * missing or JSON-null field reads as "". The list route walks the array from its end, so the most
 * recently added cars come first, and only then does request.page cut out one page. Create takes
 * the next id from the last car's id plus one, not from the largest id.
 */
public final class CarRoutes {
    /** Fields that create and update take, as (request key, CarInfo field). */
    private static final String[][] FIELDS = {{"userName", "name"}, {"userPhone", "phone"},
            {"brandId", "brandId"}, {"brandName", "brandName"}, {"lineId", "lineId"}, {"lineName", "lineName"},
            {"modelName", "modelName"}, {"displacement", "displacement"}, {"productionYear", "produceYear"},
            {"vinCode", "vinCode"}, {"registerDate", "registerDate"}};

    private CarRoutes() {
    }

    static void register(Backend backend) {
        JsonObject data = backend.data;
        JsonArray cars = data.getAsJsonArray("cars");
        backend.route("user/car/list", request -> {
            String like = request.param("likename");
            String code = request.param("code");
            List<JsonObject> found = new ArrayList<>();
            for (int i = cars.size() - 1; i >= 0; i--) {
                JsonObject car = cars.get(i).getAsJsonObject();
                if ((like == null || text(car, "code").contains(like) || text(car, "name").contains(like)
                        || text(car, "phone").contains(like)) && (code == null || code.equals(text(car, "code")))) {
                    found.add(car);
                }
            }
            JsonObject page = new JsonObject();
            page.addProperty("totalCount", found.size());
            JsonArray list = new JsonArray();
            request.page(found).forEach(list::add);
            page.add("carList", list);
            return page;
        });
        backend.route("user/car/create", request -> {
            String code = request.param("code");
            if (car(cars, "code", code) != null) {
                throw new Backend.Failure(406, "车牌号" + code + "已存在");
            }
            JsonObject car = new JsonObject();
            car.addProperty("id", cars.size() == 0 ? 1 : cars.get(cars.size() - 1).getAsJsonObject().get("id").getAsInt() + 1);
            car.addProperty("code", code);
            fill(car, request, data);
            cars.add(car);
            JsonObject answer = new JsonObject();
            answer.add("id", car.get("id"));
            answer.add("code", car.get("code"));
            answer.add("url", car.get("url"));
            for (String[] field : FIELDS) {
                answer.add(field[0], car.get(field[1]));
            }
            return answer;
        });
        backend.route("user/car/app/update", request -> {
            JsonObject car = car(cars, "id", request.param("id"));
            if (car == null) {
                throw new Backend.Failure(1, "车辆不存在");
            }
            fill(car, request, data);
            return null;
        });
        backend.route("user/car/{id}", request -> {
            JsonObject car = car(cars, "id", request.path.get("id"));
            if (car == null) {
                throw new Backend.Failure(1, "车辆不存在");
            }
            return car;
        });

        backend.route("item/carBrand/map", request -> {
            Map<String, JsonArray> byLetter = new TreeMap<>();
            JsonArray hot = new JsonArray();
            for (JsonElement element : data.getAsJsonArray("carBrands")) {
                JsonObject brand = element.getAsJsonObject();
                JsonObject bean = new JsonObject();
                bean.add("id", brand.get("id"));
                bean.add("name", brand.get("name"));
                bean.add("logoUrl", brand.get("logoUrl"));
                byLetter.computeIfAbsent(text(brand, "letter"), key -> new JsonArray()).add(bean);
                if (brand.get("hot").getAsBoolean()) {
                    hot.add(bean);
                }
            }
            JsonObject map = new JsonObject();
            map.add("hot", hot);
            JsonArray keys = new JsonArray();
            for (Map.Entry<String, JsonArray> entry : byLetter.entrySet()) {
                keys.add(entry.getKey());
                map.add(entry.getKey(), entry.getValue());
            }
            JsonObject info = new JsonObject();
            info.add("keyList", keys);
            info.add("brandMap", map);
            return info;
        });
        backend.route("item/carLine/search", request -> {
            JsonArray lines = new JsonArray();
            for (JsonElement line : data.getAsJsonArray("carLines")) {
                if (text(line.getAsJsonObject(), "brandId").equals(request.param("brandId"))) {
                    lines.add(line);
                }
            }
            return lines;
        });
        backend.route("item/carModel/modelName/list", request -> models(data, request.param("lineId"), null, "modelName"));
        backend.route("item/carModel/displacement/list", request -> models(data, request.param("lineId"), null, "displacement"));
        backend.route("item/carModel/productionYear/list",
                request -> models(data, request.param("lineId"), request.param("displacement"), "produceYear"));
        backend.route("item/carModel/searchByVin", request -> {
            String vin = String.valueOf(request.param("key"));
            JsonArray found = new JsonArray();
            for (JsonElement element : data.getAsJsonArray("carModels")) {
                JsonObject model = element.getAsJsonObject();
                if (model.has("vinPrefix") && vin.startsWith(text(model, "vinPrefix"))) {
                    JsonObject line = find(data.getAsJsonArray("carLines"), "id", text(model, "lineId"));
                    JsonObject brand = find(data.getAsJsonArray("carBrands"), "id", text(line, "brandId"));
                    JsonObject info = new JsonObject();
                    info.add("brandId", brand.get("id"));
                    info.add("brandName", brand.get("name"));
                    info.addProperty("lineId", text(line, "id"));
                    info.add("lineName", line.get("name"));
                    info.add("modelName", model.get("modelName"));
                    info.add("displacement", model.get("displacement"));
                    info.add("produceYear", model.get("produceYear"));
                    found.add(info);
                }
            }
            return found;
        });
    }

    /** Copies the fields a create or update sent onto the car; the logo follows the brand. */
    private static void fill(JsonObject car, Backend.Request request, JsonObject data) {
        for (String[] field : FIELDS) {
            if (request.param(field[0]) != null) {
                car.addProperty(field[1], request.param(field[0]));
            }
        }
        JsonObject brand = find(data.getAsJsonArray("carBrands"), "id", text(car, "brandId"));
        if (brand != null) {
            car.add("url", brand.get("logoUrl"));
        }
    }

    /** Distinct values of one field of the line's models (of one displacement, when given). */
    private static List<String> models(JsonObject data, String lineId, String displacement, String field) {
        TreeSet<String> values = new TreeSet<>();
        for (JsonElement element : data.getAsJsonArray("carModels")) {
            JsonObject model = element.getAsJsonObject();
            if (text(model, "lineId").equals(lineId)
                    && (displacement == null || displacement.isEmpty() || displacement.equals(text(model, "displacement")))) {
                values.add(text(model, field));
            }
        }
        return new ArrayList<>(values);
    }

    private static JsonObject car(JsonArray cars, String field, String value) {
        return value == null ? null : find(cars, field, value);
    }

    private static JsonObject find(JsonArray array, String field, String value) {
        for (JsonElement element : array) {
            if (text(element.getAsJsonObject(), field).equals(value)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static String text(JsonObject object, String field) {
        JsonElement value = object.get(field);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
