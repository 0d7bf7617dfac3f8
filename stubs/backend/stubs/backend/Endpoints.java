/*
 * The endpoints of the backend stand-in (see Backend): each keeps its data in Backend.store, so what the
 * app writes is what it reads back. Paths match on their ends, since each API has its own base URL.
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.UUID;

import stubs.backend.Backend.Reply;
import stubs.backend.Backend.Request;

final class Endpoints {

    private Endpoints() {
    }

    static void register(Backend backend) {
        registerBudget(backend);
        registerSession(backend);
        registerAuth(backend);
        registerChecklist(backend);
        registerExperiments(backend);
        registerInternalTracking(backend);
        registerHome(backend);
        registerVendors(backend);
        registerDeals(backend);
        registerLocations(backend);
        registerInbox(backend);
    }

    /** The web's tracking page hands out the anonymous bucketing id as a cookie. */
    private static void registerSession(Backend backend) {
        backend.on("GET", ".*/app-tracking\\.php", request -> Reply.page("<html></html>")
                .header("Set-Cookie", "gp_anon_id=" + UUID.randomUUID() + "; Path=/"));
    }

    /**
     * The experiments API: a bucketing id is put in a variant of an experiment once, alternating between
     * "Control" and "Variant" as ids come, and keeps it on every later request.
     */
    private static void registerExperiments(Backend backend) {
        Map<String, JsonObject> buckets = backend.collection("experimentBuckets");
        backend.on("POST", ".*/experiments/([^/]+)/([^/]+)", request -> {
            String experimentId = request.groups.get(0);
            String bucketingId = request.groups.get(1);
            JsonObject bucket = buckets.computeIfAbsent(experimentId + "/" + bucketingId, key -> {
                long inExperiment = buckets.keySet().stream().filter(k -> k.startsWith(experimentId + "/")).count();
                String now = java.time.Instant.now().toString();
                JsonObject created = new JsonObject();
                created.addProperty("bucketingId", bucketingId);
                created.addProperty("bucketingIdType", "session");
                created.addProperty("experimentId", experimentId);
                created.addProperty("variantId", String.valueOf(inExperiment % 2));
                created.addProperty("variantName", inExperiment % 2 == 0 ? "Control" : "Variant");
                created.addProperty("analyticsId", request.param("analytics_id"));
                created.addProperty("createdAt", now);
                created.addProperty("updatedAt", now);
                return created;
            });
            return Reply.json(200, bucket);
        });
    }

    /** The app's internal trackings arrive as one form field holding a JSON batch; each batch is kept. */
    private static void registerInternalTracking(Backend backend) {
        Map<String, JsonObject> trackings = backend.collection("internalTrackings");
        backend.on("POST", ".*/trace/internalTracking\\.php", request -> {
            String batch = request.param("trackings");
            if (batch == null) {
                return error(400, "no trackings");
            }
            JsonObject received = new JsonObject();
            received.addProperty("trackings", batch);
            trackings.put(String.valueOf(trackings.size() + 1), received);
            return Reply.json(200, "{}");
        });
    }

    private static void registerAuth(Backend backend) {
        Map<String, JsonObject> users = backend.collection("users");
        backend.on("POST", ".*/auth/email/validate", request -> users.containsKey(request.param("mail"))
                ? error(409, "email already registered") : Reply.json(200, "{}"));
        backend.on("POST", ".*/auth/signup/validate", request -> {
            String mail = request.param("mail");
            if (mail == null || !mail.contains("@")) {
                return error(400, "invalid email");
            }
            return users.containsKey(mail) ? error(409, "email already registered") : Reply.json(200, "{}");
        });
        backend.on("POST", ".*/auth/signup", request -> {
            String mail = request.param("mail");
            if (mail == null || request.param("password") == null || users.containsKey(mail)) {
                return error(400, "cannot sign up");
            }
            JsonObject user = new JsonObject();
            user.addProperty("id", String.valueOf(users.size() + 1));
            user.addProperty("mail", mail);
            user.addProperty("password", request.param("password"));
            user.addProperty("name", request.param("name"));
            users.put(mail, user);
            return session(user);
        });
        backend.on("POST", ".*/auth/signin", request -> {
            JsonObject user = users.get(request.param("mail"));
            if (user == null || !user.get("password").getAsString().equals(request.param("password"))) {
                return error(401, "wrong email or password");
            }
            return session(user);
        });
        backend.on("POST", ".*/users/password/recover", request -> users.containsKey(request.param("mail"))
                ? Reply.json(200, "{}") : error(404, "unknown email"));
    }

    private static Reply session(JsonObject user) {
        JsonObject cookie = new JsonObject();
        cookie.addProperty("PHPSESSID", UUID.randomUUID().toString());
        cookie.addProperty("USER_ID", user.get("id").getAsString());
        cookie.addProperty("USER_TIPO", "1");
        JsonObject body = new JsonObject();
        body.add("cookie", cookie);
        return Reply.json(200, body);
    }

    private static Reply error(int status, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("code", status);
        error.addProperty("message", message);
        JsonObject body = new JsonObject();
        body.add("error", error);
        return Reply.json(status, body);
    }

    /** The checklist: the user's tasks, grouped by period on the home list. */
    private static void registerChecklist(Backend backend) {
        Map<String, JsonObject> tasks = backend.collection("tasks");
        backend.on("GET", ".*/checklist/home", request -> {
            JsonObject groups = new JsonObject();
            int completed = 0;
            for (JsonObject task : tasks.values()) {
                String period = task.has("periodText") ? task.get("periodText").getAsString() : "";
                if (!groups.has(period)) {
                    JsonObject group = new JsonObject();
                    group.addProperty("title", period);
                    group.add("tasks", new JsonArray());
                    groups.add(period, group);
                }
                groups.getAsJsonObject(period).getAsJsonArray("tasks").add(task);
                completed += task.get("completed").getAsBoolean() ? 1 : 0;
            }
            JsonObject header = new JsonObject();
            header.addProperty("totalTasks", tasks.size());
            header.addProperty("completedTasks", completed);
            JsonArray taskGroups = new JsonArray();
            groups.entrySet().forEach(e -> taskGroups.add(e.getValue()));
            JsonObject list = new JsonObject();
            list.add("header", header);
            list.add("taskGroups", taskGroups);
            return wrapped(list);
        });
        backend.on("POST", ".*/checklist/task", request -> {
            JsonObject task = new JsonObject();
            task.addProperty("id", tasks.size() + 1);
            task.addProperty("completed", false);
            task.addProperty("isUserDefined", true);
            fillTask(task, request);
            tasks.put(task.get("id").getAsString(), task);
            return wrapped(taskReply(task));
        });
        backend.on("PUT", ".*/checklist/task/(\\d+)", request -> {
            JsonObject task = tasks.get(request.groups.get(0));
            if (task == null) {
                return error(404, "no such task");
            }
            fillTask(task, request);
            return wrapped(taskReply(task));
        });
        backend.on("DELETE", ".*/checklist/task/(\\d+)", request ->
                tasks.remove(request.groups.get(0)) == null ? error(404, "no such task") : Reply.json(200, "{}"));
        backend.on("PATCH", ".*/tools/main/tasks/(\\d+)", request -> {
            JsonObject task = tasks.get(request.groups.get(0));
            if (task == null) {
                return error(404, "no such task");
            }
            task.addProperty("completed", "1".equals(request.param("status")));
            JsonObject updated = new JsonObject();
            updated.add("item", homeTask(task));
            return Reply.json(200, updated);
        });
    }

    /** The budget: expenses by category, added from a task, linked to a task. */
    private static void registerBudget(Backend backend) {
        Map<String, JsonObject> budgets = backend.collection("budgets");
        Map<String, JsonObject> tasks = backend.collection("tasks");
        backend.on("GET", ".*/checklist/task/budget/categories/form", request -> {
            JsonObject categories = new JsonObject();
            for (JsonObject budget : budgets.values()) {
                String title = budget.get("categoryTitle").getAsString();
                if (!categories.has(title)) {
                    JsonObject category = new JsonObject();
                    category.addProperty("title", title);
                    category.add("budgets", new JsonArray());
                    categories.add(title, category);
                }
                categories.getAsJsonObject(title).getAsJsonArray("budgets").add(budgetRef(budget));
            }
            JsonArray list = new JsonArray();
            categories.entrySet().forEach(e -> list.add(e.getValue()));
            JsonObject form = new JsonObject();
            form.addProperty("title", "Expenses");
            form.addProperty("subtitle", "Link an expense to this task");
            form.addProperty("newExpenseTitle", "New expense");
            form.add("categories", list);
            return wrapped(form);
        });
        backend.on("GET", ".*/checklist/task/budget/categories", request -> {
            JsonArray list = new JsonArray();
            budgets.values().forEach(budget -> list.add(budgetRef(budget)));
            JsonObject body = new JsonObject();
            body.add("response", list);
            return Reply.json(200, body);
        });
        backend.on("POST", ".*/checklist/task/budget", request -> {
            if (request.param("title") == null || request.param("categoryId") == null) {
                return error(400, "title and category needed");
            }
            JsonObject budget = new JsonObject();
            budget.addProperty("id", budgets.size() + 1);
            budget.addProperty("title", request.param("title"));
            budget.addProperty("categoryId", Integer.parseInt(request.param("categoryId")));
            budget.addProperty("categoryTitle", "Category " + request.param("categoryId"));
            budget.addProperty("paidTitle", "Paid");
            budget.addProperty("paid", "0");
            budget.addProperty("estimatedCostTitle", "Estimated cost");
            budget.addProperty("estimatedCost", request.param("estimatedCost"));
            budgets.put(budget.get("id").getAsString(), budget);
            return wrapped(budget);
        });
        backend.on("POST", ".*/checklist/task/(\\d+)/budget/link", request -> {
            JsonObject task = tasks.get(request.groups.get(0));
            JsonObject budget = budgets.get(request.param("idBudget"));
            if (task == null || budget == null) {
                return error(404, "no such task or expense");
            }
            task.add("relatedBudget", budget);
            return wrapped(taskDetail(task));
        });
        backend.on("DELETE", ".*/checklist/task/(\\d+)/budget/link", request -> {
            JsonObject task = tasks.get(request.groups.get(0));
            if (task == null) {
                return error(404, "no such task");
            }
            task.remove("relatedBudget");
            return wrapped(taskDetail(task));
        });
    }

    /** The home screen's cards (tools/main/...), read from the same state the checklist, guest list, budget and inbox keep. */
    private static void registerHome(Backend backend) {
        Map<String, JsonObject> tasks = backend.collection("tasks");
        backend.on("GET", ".*/tools/main/tasks", request -> {
            JsonArray items = new JsonArray();
            int completed = 0;
            for (JsonObject task : tasks.values()) {
                if (task.get("completed").getAsBoolean()) {
                    completed++;
                } else {
                    items.add(homeTask(task));
                }
            }
            JsonObject card = new JsonObject();
            card.addProperty("title", "Checklist");
            card.addProperty("numTotalTasks", tasks.size());
            card.addProperty("numCompletedTasks", completed);
            card.addProperty("numPendingTasks", tasks.size() - completed);
            card.add("items", items);
            JsonObject button = new JsonObject();
            button.addProperty("text", "View checklist");
            button.addProperty("url", "/tools/checklist");
            card.add("button", button);
            return wrapped(card);
        });
        // My vendors: a row per category, with the vendor hired for it once one is added.
        Map<String, JsonObject> myVendors = backend.collection("myVendors");
        backend.on("GET", ".*/tools/main/vendors", request -> {
            JsonArray items = new JsonArray();
            int hired = 0;
            for (JsonObject category : myVendors.values()) {
                JsonObject item = new JsonObject();
                boolean hasVendor = category.has("vendorName");
                hired += hasVendor ? 1 : 0;
                item.addProperty("name", hasVendor ? category.get("vendorName").getAsString() : "");
                item.addProperty("canAdd", !hasVendor);
                item.add("categoryId", category.get("categoryId"));
                item.add("categoryDescription", category.get("categoryDescription"));
                item.addProperty("categoryUrl", "/vendors/" + category.get("categoryId").getAsString());
                items.add(item);
            }
            JsonObject card = new JsonObject();
            card.addProperty("title", "My vendors");
            card.addProperty("totalVendors", String.valueOf(myVendors.size()));
            card.addProperty("hiredVendors", String.valueOf(hired));
            card.add("items", items);
            return wrapped(card);
        });
        backend.on("POST", ".*/tools/main/vendors/add", request -> {
            JsonObject category = myVendors.get(request.param("idCateg"));
            if (category == null || request.param("vendorId") == null) {
                return error(404, "no such category");
            }
            JsonObject vendor = backend.collection("vendors").get(request.param("vendorId"));
            category.addProperty("vendorId", request.param("vendorId"));
            category.addProperty("vendorName", vendor != null && vendor.has("name") ? vendor.get("name").getAsString()
                    : vendor != null && vendor.has("companyName") ? vendor.get("companyName").getAsString() : request.param("vendorId"));
            category.addProperty("reserved", "1".equals(request.param("reserved")));
            JsonObject added = new JsonObject();
            added.addProperty("url", "/vendors/" + request.param("idCateg"));
            return Reply.json(200, added);
        });
    }

    /** A checklist task as the home cards carry it: status "1" when done. */
    private static JsonObject homeTask(JsonObject task) {
        JsonObject item = new JsonObject();
        item.add("id", task.get("id"));
        item.add("name", task.get("title"));
        item.addProperty("status", task.get("completed").getAsBoolean() ? "1" : "0");
        if (task.has("periodText")) {
            item.add("period", task.get("periodText"));
        }
        item.addProperty("detailUrl", "/tools/checklist/task/" + task.get("id").getAsString());
        return item;
    }

    private static JsonObject taskDetail(JsonObject task) {
        JsonObject detail = new JsonObject();
        detail.add("taskDetail", task);
        if (task.has("relatedBudget")) {
            detail.add("relatedBudget", task.get("relatedBudget"));
        }
        return detail;
    }

    private static JsonObject budgetRef(JsonObject budget) {
        JsonObject ref = new JsonObject();
        ref.add("id", budget.get("id"));
        ref.add("title", budget.get("title"));
        return ref;
    }

    private static void fillTask(JsonObject task, Request request) {
        task.addProperty("title", request.param("title"));
        if (request.param("description") != null) {
            task.addProperty("description", request.param("description"));
        }
        if (request.param("period") != null) {
            task.addProperty("periodText", request.param("period"));
        }
        JsonObject category = new JsonObject();
        category.addProperty("id", request.param("category") == null ? 0 : Integer.parseInt(request.param("category")));
        task.add("category", category);
    }

    private static JsonObject taskReply(JsonObject task) {
        JsonObject reply = new JsonObject();
        reply.add("task", task);
        return reply;
    }

    private static Reply wrapped(JsonObject data) {
        JsonObject body = new JsonObject();
        body.add("response", data);
        return Reply.json(200, body);
    }

    /**
     * The vendor directory: the platform's catalogue of vendors (a few to start with), searched by
     * sector and name; the user's favourites (saving one lists it) and own vendors (hired or not).
     */
    private static void registerVendors(Backend backend) {
        Map<String, JsonObject> vendors = backend.collection("vendors");
        Map<String, JsonObject> favourites = backend.collection("favourites");
        Map<String, JsonObject> myVendors = backend.collection("myVendors");
        String[][] catalogue = {
                {"101", "Villa Aurora", "Venues", "1", "10", "Sevilla"},
                {"102", "Lumen Photo", "Photographers", "2", "20", "Madrid"},
                {"103", "Casa del Lago", "Venues", "1", "10", "Madrid"},
                {"104", "Flor y Nata Catering", "Catering", "3", "30", "Valencia"}};
        for (String[] row : catalogue) {
            JsonObject vendor = new JsonObject();
            vendor.addProperty("companyId", row[0]);
            vendor.addProperty("companyName", row[1]);
            vendor.addProperty("categoryName", row[2]);
            vendor.addProperty("sectorId", row[3]);
            vendor.addProperty("groupId", row[4]);
            vendor.addProperty("townName", row[5]);
            vendor.addProperty("url", "/vendors/" + row[0]);
            vendors.putIfAbsent(row[0], vendor);
        }
        backend.on("GET", ".*/directory/search", request -> {
            java.util.List<JsonObject> found = new java.util.ArrayList<>();
            String sector = request.param("id_sector");
            String text = request.param("txtStrSearch");
            for (JsonObject vendor : vendors.values()) {
                boolean inSector = sector == null || sector.equals(vendor.get("sectorId").getAsString());
                boolean named = text == null || vendor.get("companyName").getAsString().toLowerCase().contains(text.toLowerCase());
                if (inSector && named) {
                    JsonObject item = vendor.deepCopy();
                    item.addProperty("isFavorite", favourites.containsKey(vendor.get("companyId").getAsString()));
                    found.add(item);
                }
            }
            JsonArray items = new JsonArray();
            found.forEach(items::add);
            if (request.query.containsKey("txtStrSearch")) {
                return results(items);
            }
            return results(vendorPage(items, sector));
        });
        backend.on("GET", ".*/directory/search_url", request -> {
            JsonArray items = new JsonArray();
            vendors.values().forEach(items::add);
            return results(vendorPage(items, null));
        });
        backend.on("GET", ".*/directory/suggest", request -> {
            String text = request.param("query") == null ? "" : request.param("query").toLowerCase();
            JsonArray suggestions = new JsonArray();
            for (JsonObject vendor : vendors.values()) {
                if (vendor.get("companyName").getAsString().toLowerCase().contains(text)
                        || vendor.get("categoryName").getAsString().toLowerCase().contains(text)) {
                    JsonObject suggest = new JsonObject();
                    suggest.add("id", vendor.get("companyId"));
                    suggest.add("display", vendor.get("companyName"));
                    suggest.add("url", vendor.get("url"));
                    suggest.add("groupId", vendor.get("groupId"));
                    suggest.add("sectorId", vendor.get("sectorId"));
                    suggest.addProperty("type", "vendor");
                    suggestions.add(suggest);
                }
            }
            return results(suggestions);
        });
        backend.on("GET", ".*/directory/categories", request -> {
            Map<String, JsonObject> categories = new java.util.TreeMap<>();
            for (JsonObject vendor : vendors.values()) {
                JsonObject category = new JsonObject();
                category.add("id", vendor.get("sectorId"));
                category.add("groupId", vendor.get("groupId"));
                category.add("sectorId", vendor.get("sectorId"));
                category.add("title", vendor.get("categoryName"));
                categories.put(vendor.get("sectorId").getAsString(), category);
            }
            JsonArray list = new JsonArray();
            categories.values().forEach(list::add);
            return results(list);
        });
        backend.on("GET", ".*/directory/filters/cities", request -> {
            String text = request.param("searchText") == null ? "" : request.param("searchText").toLowerCase();
            Map<String, JsonObject> cities = new java.util.TreeMap<>();
            for (JsonObject vendor : vendors.values()) {
                String town = vendor.get("townName").getAsString();
                if (town.toLowerCase().contains(text)) {
                    JsonObject city = new JsonObject();
                    city.addProperty("townId", String.valueOf(Math.abs(town.hashCode())));
                    city.addProperty("townName", town);
                    city.addProperty("resultType", "town");
                    cities.put(town, city);
                }
            }
            JsonArray list = new JsonArray();
            cities.values().forEach(list::add);
            return results(list);
        });
        backend.on("GET", ".*/directory/filters", request -> results(new JsonArray()));
        backend.on("GET", ".*/directory/messages", request -> {
            JsonObject group = new JsonObject();
            group.addProperty("sectionTitle", "Messages");
            group.addProperty("hasPendingMessages", false);
            group.add("button", link("Go to the inbox", "/inbox"));
            group.add("items", new JsonArray());
            return results(group);
        });
        backend.on("GET", ".*/directory/favourites", request -> {
            JsonArray items = new JsonArray();
            for (JsonObject vendor : favourites.values()) {
                JsonObject favourite = new JsonObject();
                favourite.add("title", vendor.get("companyName"));
                favourite.add("description", vendor.get("categoryName"));
                favourite.add("url", vendor.get("url"));
                favourite.addProperty("booked", myVendors.values().stream().anyMatch(mine ->
                        mine.has("vendorId") && mine.get("vendorId").equals(vendor.get("companyId"))));
                items.add(favourite);
            }
            JsonObject group = new JsonObject();
            group.addProperty("sectionTitle", "Favourites");
            group.addProperty("totalItems", items.size());
            group.add("button", link("See all favourites", "/favourites"));
            group.add("items", items);
            return results(group);
        });
        backend.on("POST", ".*/directory/item/favorite", request -> {
            JsonObject vendor = vendors.get(request.param("itemId"));
            if (vendor == null) {
                return error(404, "no such vendor");
            }
            favourites.put(request.param("itemId"), vendor);
            return Reply.json(200, "{}");
        });
        backend.on("GET", ".*/tools/main/vendors/search", request -> {
            String text = request.param("search") == null ? "" : request.param("search").toLowerCase();
            JsonArray items = new JsonArray();
            for (JsonObject vendor : vendors.values()) {
                if (vendor.get("companyName").getAsString().toLowerCase().contains(text)) {
                    JsonObject item = new JsonObject();
                    item.add("idEmpresa", vendor.get("companyId"));
                    item.add("nombreEmpresa", vendor.get("companyName"));
                    item.add("nombrePoblacion", vendor.get("townName"));
                    items.add(item);
                }
            }
            JsonObject found = new JsonObject();
            found.add("items", items);
            found.add("bottomLink", link("Search the directory", "/vendors"));
            JsonObject body = new JsonObject();
            body.add("results", found);
            return Reply.json(200, body);
        });
    }

    private static JsonObject vendorPage(JsonArray items, String sectorId) {
        JsonObject page = new JsonObject();
        page.addProperty("totalItems", items.size());
        page.addProperty("itemsPerPage", 20);
        page.addProperty("numPage", 1);
        page.addProperty("isBroadSearch", 0);
        page.addProperty("sectorId", sectorId);
        page.add("items", items);
        return page;
    }

    private static JsonObject link(String title, String url) {
        JsonObject link = new JsonObject();
        link.addProperty("title", title);
        link.addProperty("url", url);
        return link;
    }

    /** The directory's answers: the payload under response.results. */
    private static Reply results(com.google.gson.JsonElement payload) {
        JsonObject response = new JsonObject();
        response.add("results", payload);
        JsonObject body = new JsonObject();
        body.add("response", response);
        return Reply.json(200, body);
    }

    /**
     * The deals on offer (a few to start with); the ones the user opts in to are taken and no longer
     * offered.
     */
    private static void registerDeals(Backend backend) {
        Map<String, JsonObject> deals = backend.collection("deals");
        Map<String, JsonObject> optedIn = backend.collection("optedInDeals");
        String[][] offers = {
                {"1", "10% off the venue", "Book before June"},
                {"2", "Free engagement shoot", "With any photography pack"},
                {"3", "Tasting menu for two", "When you book the catering"}};
        for (String[] row : offers) {
            JsonObject deal = new JsonObject();
            deal.addProperty("id", Integer.parseInt(row[0]));
            deal.addProperty("title", row[1]);
            deal.addProperty("description", row[2]);
            deal.addProperty("imageUrl", "/deals/" + row[0] + ".jpg");
            deal.addProperty("link", "/deals/" + row[0]);
            deals.putIfAbsent(row[0], deal);
        }
        backend.on("GET", ".*/tools/main/deals", request -> {
            JsonArray items = new JsonArray();
            deals.forEach((id, deal) -> {
                if (!optedIn.containsKey(id)) {
                    items.add(deal);
                }
            });
            JsonObject offer = new JsonObject();
            offer.addProperty("title", "Deals for you");
            offer.addProperty("subtitle", "Offers from the vendors you may need");
            offer.add("items", items);
            JsonObject body = new JsonObject();
            body.add("response", offer);
            return Reply.json(200, body);
        });
        backend.on("POST", ".*/tools/main/deals/optIn", request -> {
            String ids = request.param("dealIds[]");
            if (ids == null || ids.isEmpty()) {
                return error(400, "no deals chosen");
            }
            for (String id : ids.split(",")) {
                if (!deals.containsKey(id)) {
                    return error(404, "no such deal");
                }
            }
            for (String id : ids.split(",")) {
                optedIn.put(id, deals.get(id));
            }
            return Reply.json(200, "{}");
        });
    }

    /** The countries the platform serves and their cities, searched by name. */
    private static void registerLocations(Backend backend) {
        String[][] cities = {
                {"1", "28079", "Madrid", "13", "Comunidad de Madrid"},
                {"1", "41091", "Sevilla", "1", "Andalucia"},
                {"1", "29067", "Malaga", "1", "Andalucia"},
                {"1", "46250", "Valencia", "10", "Comunitat Valenciana"},
                {"2", "1100", "Lisboa", "11", "Lisboa"}};
        backend.on("GET", ".*/countries/all", request -> {
            JsonArray countries = new JsonArray();
            String[][] known = {{"1", "es", "Spain"}, {"2", "pt", "Portugal"}};
            for (String[] row : known) {
                JsonObject country = new JsonObject();
                country.addProperty("id", row[0]);
                country.addProperty("code", row[1]);
                country.addProperty("desc", row[2]);
                countries.add(country);
            }
            JsonObject body = new JsonObject();
            body.add("result", countries);
            return Reply.json(200, body);
        });
        backend.on("GET", ".*/cities/search", request -> {
            String text = request.param("searchText") == null ? "" : request.param("searchText").toLowerCase();
            JsonArray found = new JsonArray();
            for (String[] row : cities) {
                if (row[0].equals(request.param("idPais")) && row[2].toLowerCase().startsWith(text)) {
                    JsonObject city = new JsonObject();
                    city.addProperty("id", row[1]);
                    city.addProperty("desc", row[2]);
                    city.addProperty("region", row[3]);
                    city.addProperty("regionDesc", row[4]);
                    found.add(city);
                }
            }
            JsonObject body = new JsonObject();
            body.add("result", found);
            return Reply.json(200, body);
        });
    }
    /**
     * The inbox: conversations with vendors and their messages (seeded in the "conversations" collection,
     * keyed by id, the way a vendor's reply opens one), the friends to write to, attachments, read/unread,
     * archive and delete. Conversations are named "id-folderId" in the bulk calls. A paid quote stays unpaid:
     * the payment service is a billing service, so updatePayment only keeps the token it was given.
     */
    private static void registerInbox(Backend backend) {
        Map<String, JsonObject> conversations = backend.collection("conversations");
        Map<String, JsonObject> attachments = backend.collection("attachments");
        Map<String, JsonObject> friends = backend.collection("friends");
        Map<String, JsonObject> vendorBookings = backend.collection("vendorBookings");
        int pageSize = 20;
        backend.on("GET", ".*/mailbox/conversations", request -> {
            String folder = request.param("folder");
            String search = request.param("search");
            int page = request.param("page") == null ? 1 : Integer.parseInt(request.param("page"));
            JsonArray list = new JsonArray();
            conversations.values().stream()
                    .filter(c -> folder == null ? !c.get("archived").getAsBoolean() : folder.equals(c.get("folderId").getAsString()))
                    .filter(c -> search == null || search.isEmpty() || c.toString().toLowerCase().contains(search.toLowerCase()))
                    .sorted((a, b) -> Long.compare(b.get("lastMessageDate").getAsLong(), a.get("lastMessageDate").getAsLong()))
                    .skip((long) (page - 1) * pageSize).limit(pageSize)
                    .forEach(c -> list.add(conversationSummary(c)));
            JsonObject inbox = new JsonObject();
            inbox.addProperty("hasFriends", !friends.isEmpty());
            inbox.addProperty("conversationsCount", conversations.size());
            inbox.add("categories", new JsonArray());
            JsonArray folders = new JsonArray();
            folders.add(item(INBOX_FOLDER, "Inbox"));
            folders.add(item(ARCHIVED_FOLDER, "Archived"));
            inbox.add("folders", folders);
            inbox.add("conversations", list);
            inbox.addProperty("pendingMessages", pendingMessages(conversations));
            return wrapped(inbox);
        });
        backend.on("GET", ".*/mailbox/conversations/(\\d+)", request -> {
            JsonObject conversation = conversations.get(request.groups.get(0));
            return conversation == null ? error(404, "no such conversation") : wrapped(conversation);
        });
        backend.on("POST", ".*/mailbox/conversations/(\\d+)/messages", request -> {
            JsonObject conversation = conversations.get(request.groups.get(0));
            String body = request.param("body");
            if (conversation == null) {
                return error(404, "no such conversation");
            }
            if (body == null || body.trim().isEmpty()) {
                return error(400, "empty message");
            }
            JsonObject message = new JsonObject();
            message.addProperty("body", body);
            message.addProperty("date", System.currentTimeMillis() / 1000);
            message.addProperty("read", true);
            message.addProperty("owner", 0);
            JsonArray attached = new JsonArray();
            String ids = request.param("attachmentIds[]");
            if (ids != null && !ids.isEmpty()) {
                for (String id : ids.split(",")) {
                    if (attachments.containsKey(id)) {
                        attached.add(attachments.get(id));
                    }
                }
            }
            message.add("attachments", attached);
            conversation.getAsJsonArray("messages").add(message);
            conversation.addProperty("body", body);
            conversation.addProperty("lastMessageDate", message.get("date").getAsLong());
            return wrapped(message);
        });
        backend.on("POST", ".*/mailbox/conversations/(\\d+)/attachments", request -> {
            if (!conversations.containsKey(request.groups.get(0))) {
                return error(404, "no such conversation");
            }
            JsonObject attachment = new JsonObject();
            String id = String.valueOf(attachments.size() + 1);
            attachment.addProperty("id", id);
            attachment.addProperty("title", "attachment-" + id);
            attachment.addProperty("url", "/mailbox/attachments/" + id);
            attachments.put(id, attachment);
            return wrapped(attachment);
        });
        backend.on("PATCH", ".*/mailbox/conversations/(read|unread)", request -> {
            boolean read = "read".equals(request.groups.get(0));
            for (JsonObject conversation : selected(conversations, request)) {
                conversation.addProperty("read", read);
                conversation.addProperty("unreadMessagesCount", read ? 0 : Math.max(1, conversation.get("unreadMessagesCount").getAsInt()));
            }
            JsonObject state = new JsonObject();
            state.addProperty("pendingMessages", pendingMessages(conversations));
            return wrapped(state);
        });
        backend.on("PATCH", ".*/mailbox/conversations/(archive|unarchive)", request -> {
            boolean archive = "archive".equals(request.groups.get(0));
            for (JsonObject conversation : selected(conversations, request)) {
                conversation.addProperty("archived", archive);
                conversation.addProperty("folderId", archive ? ARCHIVED_FOLDER : INBOX_FOLDER);
            }
            return Reply.json(200, "{}");
        });
        backend.on("DELETE", ".*/mailbox/conversations", request -> {
            for (JsonObject conversation : selected(conversations, request)) {
                conversations.remove(conversation.get("id").getAsString());
            }
            return Reply.json(200, "{}");
        });
        backend.on("POST", ".*/mailbox/conversations/(\\d+)/updatePayment", request -> {
            JsonObject conversation = conversations.get(request.groups.get(0));
            if (conversation == null || request.param("token") == null) {
                return error(conversation == null ? 404 : 400, "cannot update the payment");
            }
            conversation.addProperty("paymentToken", request.param("token"));
            return Reply.json(200, "{}");
        });
        backend.on("GET", ".*/mailbox/friends", request -> {
            JsonArray list = new JsonArray();
            friends.values().forEach(list::add);
            JsonObject body = new JsonObject();
            body.add("response", list);
            return Reply.json(200, body);
        });
        backend.on("PATCH", ".*/vendormanager/vendors/(\\d+)", request -> {
            JsonObject booking = new JsonObject();
            booking.addProperty("booked", "1".equals(request.param("booked")));
            vendorBookings.put(request.groups.get(0), booking);
            for (JsonObject conversation : conversations.values()) {
                JsonObject vendor = conversation.getAsJsonObject("vendor");
                if (vendor != null && request.groups.get(0).equals(vendor.get("id").getAsString())) {
                    vendor.addProperty("status", "1".equals(request.param("booked")) ? 1 : 0);
                }
            }
            return Reply.json(200, "{}");
        });
        backend.on("GET", ".*/concierge/status", request -> {
            JsonObject status = new JsonObject();
            status.addProperty("trigger", false);
            status.addProperty("showGlobe", false);
            return wrapped(status);
        });
    }

    private static final int INBOX_FOLDER = 1;
    private static final int ARCHIVED_FOLDER = 8;

    /** The conversations named by the "ids[]" query, each as "id-folderId". */
    private static java.util.List<JsonObject> selected(Map<String, JsonObject> conversations, Request request) {
        java.util.List<JsonObject> found = new java.util.ArrayList<>();
        String ids = request.param("ids[]");
        if (ids != null) {
            for (String id : ids.split(",")) {
                JsonObject conversation = conversations.get(id.split("-")[0]);
                if (conversation != null) {
                    found.add(conversation);
                }
            }
        }
        return found;
    }

    private static int pendingMessages(Map<String, JsonObject> conversations) {
        return conversations.values().stream().mapToInt(c -> c.get("unreadMessagesCount").getAsInt()).sum();
    }

    private static JsonObject conversationSummary(JsonObject conversation) {
        JsonObject summary = new JsonObject();
        for (String field : new String[]{"id", "folderId", "body", "lastMessageDate", "unreadMessagesCount", "read",
                "archived", "url", "type", "contact"}) {
            summary.add(field, conversation.get(field));
        }
        summary.addProperty("messagesCount", conversation.getAsJsonArray("messages").size());
        return summary;
    }

    private static JsonObject item(int id, String title) {
        JsonObject item = new JsonObject();
        item.addProperty("id", id);
        item.addProperty("title", title);
        return item;
    }
}
