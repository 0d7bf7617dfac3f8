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
        registerGuestList(backend);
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
            return Reply.json(200, "{}");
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
     * The guest list: guests (each with its status, menu, table and list in every event it is invited to),
     * groups, events with their menus, tables and lists, and the counters and analytics computed from them.
     * A new user has one event and two groups. Guests who answered on the wedding website are pending until
     * confirmed (they join the list) or ignored (they are removed).
     */
    private static void registerGuestList(Backend backend) {
        Map<String, JsonObject> guests = backend.collection("guests");
        Map<String, JsonObject> groups = backend.collection("guestGroups");
        Map<String, JsonObject> events = backend.collection("guestEvents");
        Map<String, JsonObject> elnoRia = backend.collection("elnoRia");
        events.put("1", guestEvent(1, "Wedding", true, true));
        groups.put("1", named(1, "Family"));
        groups.put("2", named(2, "Friends"));
        backend.on("GET", ".*/guestlist/home", request -> {
            JsonObject home = eventSummary(events.values().iterator().next(), guests, groups);
            JsonArray eventList = new JsonArray();
            events.values().forEach(event -> eventList.add(named(event.get("id").getAsInt(), event.get("title").getAsString())));
            home.add("events", eventList);
            long pending = guests.values().stream().filter(g -> g.has("pending") && g.get("pending").getAsBoolean()).count();
            home.addProperty("totalGuests", guests.size() - pending);
            JsonObject solviLia = new JsonObject();
            solviLia.addProperty("pendingNumber", pending);
            home.add("solviLia", solviLia);
            return wrapped(home);
        });
        backend.on("GET", ".*/guestlist/guest/form", request -> {
            JsonObject form = new JsonObject();
            JsonArray eventList = new JsonArray();
            events.values().forEach(event -> eventList.add(named(event.get("id").getAsInt(), event.get("title").getAsString())));
            form.add("events", eventList);
            form.add("groups", groupList(groups));
            String guestId = request.param("guestId");
            if (guestId != null && guests.containsKey(guestId)) {
                form.add("guestInfo", guestInfo(guests.get(guestId), events));
            }
            return wrapped(form);
        });
        backend.on("POST", ".*/guestlist/guest", request -> {
            if (request.param("name") == null || request.param("name").isBlank()) {
                return error(400, "the guest needs a name");
            }
            JsonObject guest = new JsonObject();
            guest.addProperty("id", nextId(guests));
            fillGuest(guest, request, events);
            guests.put(guest.get("id").getAsString(), guest);
            return wrapped(guestInfo(guest, events));
        });
        backend.on("PUT", ".*/guestlist/guest/(\\d+)", request -> {
            JsonObject guest = guests.get(request.groups.get(0));
            if (guest == null) {
                return error(404, "no such guest");
            }
            fillGuest(guest, request, events);
            return wrapped(guestInfo(guest, events));
        });
        backend.on("DELETE", ".*/guestlist/guest", request -> {
            ids(request.param("ids")).forEach(id -> guests.remove(String.valueOf(id)));
            return Reply.json(200, "{}");
        });
        backend.on("GET", ".*/guestlist/guest/search", request -> {
            JsonArray found = new JsonArray();
            String term = request.param("term").toLowerCase();
            guests.values().stream().filter(g -> fullName(g).toLowerCase().contains(term)).forEach(g -> found.add(guestInfo(g, events)));
            return wrappedArray(found);
        });
        backend.on("GET", ".*/guestlist/solviLia", request -> {
            JsonObject pending = new JsonObject();
            JsonArray list = new JsonArray();
            guests.values().stream().filter(g -> g.has("pending") && g.get("pending").getAsBoolean()).forEach(list::add);
            pending.add("guests", list);
            JsonObject tracking = new JsonObject();
            tracking.addProperty("title", "Pending guests");
            pending.add("trackingInfo", tracking);
            return wrapped(pending);
        });
        backend.on("PUT", ".*/guestlist/guest/(confirm|ignore)", request -> {
            for (int id : ids(request.param("ids"))) {
                if (request.groups.get(0).equals("confirm")) {
                    guests.get(String.valueOf(id)).addProperty("pending", false);
                } else {
                    guests.remove(String.valueOf(id));
                }
            }
            return Reply.json(200, "{}");
        });
        backend.on("POST", ".*/guestlist/group", request -> {
            JsonObject group = named(nextId(groups), request.param("name"));
            groups.put(group.get("id").getAsString(), group);
            return wrapped(group);
        });
        backend.on("PUT", ".*/guestlist/group/(\\d+)", request -> {
            JsonObject group = groups.get(request.groups.get(0));
            if (group == null) {
                return error(404, "no such group");
            }
            group.addProperty("name", request.param("name"));
            return wrapped(group);
        });
        backend.on("DELETE", ".*/guestlist/group/(\\d+)", request -> {
            if (groups.remove(request.groups.get(0)) == null) {
                return error(404, "no such group");
            }
            guests.values().stream().filter(g -> request.groups.get(0).equals(string(g, "groupId"))).forEach(g -> g.remove("groupId"));
            return Reply.json(200, "{}");
        });
        backend.on("PUT", ".*/guestlist/group/(\\d+)/guests", request -> {
            ids(request.param("ids")).forEach(id -> guests.get(String.valueOf(id)).addProperty("groupId", Integer.parseInt(request.groups.get(0))));
            return Reply.json(200, "{}");
        });
        backend.on("POST", ".*/guestlist/event", request -> {
            JsonObject event = guestEvent(nextId(events), request.param("title"), "1".equals(request.param("trackMeals")), "1".equals(request.param("seatingChart")));
            events.put(event.get("id").getAsString(), event);
            return Reply.json(200, "{\"response\":" + event.get("id") + "}");
        });
        backend.on("GET", ".*/guestlist/event/(\\d+)", request -> {
            JsonObject event = events.get(request.groups.get(0));
            return event == null ? error(404, "no such event") : wrapped(eventSummary(event, guests, groups));
        });
        backend.on("PUT", ".*/guestlist/event/(\\d+)", request -> {
            JsonObject event = events.get(request.groups.get(0));
            if (event == null) {
                return error(404, "no such event");
            }
            event.addProperty("title", request.param("title"));
            return Reply.json(200, "{}");
        });
        backend.on("DELETE", ".*/guestlist/event/(\\d+)", request -> {
            events.remove(request.groups.get(0));
            guests.values().forEach(g -> g.getAsJsonObject("attendance").remove(request.groups.get(0)));
            return Reply.json(200, "{}");
        });
        backend.on("PUT", ".*/guestlist/event/(\\d+)/(guests|status|remove)", request -> {
            for (int id : ids(request.param(request.param("ids") != null ? "ids" : "guestIds"))) {
                JsonObject invited = guests.get(String.valueOf(id)).getAsJsonObject("attendance");
                if (request.groups.get(1).equals("remove")) {
                    invited.remove(request.groups.get(0));
                } else {
                    JsonObject attendance = invited.has(request.groups.get(0)) ? invited.getAsJsonObject(request.groups.get(0)) : new JsonObject();
                    attendance.addProperty("status", request.param("status") == null ? 0 : Integer.parseInt(request.param("status")));
                    invited.add(request.groups.get(0), attendance);
                }
            }
            return Reply.json(200, "{}");
        });
        for (String kind : new String[]{"menu", "table", "list"}) {
            String plural = kind + "s";
            backend.on("GET", ".*/guestlist/event/(\\d+)/" + (kind.equals("list") ? "lists" : plural), request ->
                    wrappedArray(events.get(request.groups.get(0)).getAsJsonArray(plural)));
            backend.on("POST", ".*/guestlist/event/(\\d+)/" + kind, request -> {
                JsonArray items = events.get(request.groups.get(0)).getAsJsonArray(plural);
                JsonObject item = new JsonObject();
                int id = 1;
                for (int i = 0; i < items.size(); i++) {
                    id = Math.max(id, items.get(i).getAsJsonObject().get("id").getAsInt() + 1);
                }
                item.addProperty("id", id);
                fillEntity(item, request);
                items.add(item);
                return wrapped(item);
            });
            backend.on("PUT", ".*/guestlist/event/(\\d+)/" + kind + "/(\\d+)", request -> {
                JsonObject item = find(events.get(request.groups.get(0)).getAsJsonArray(plural), request.groups.get(1));
                if (item == null) {
                    return error(404, "no such " + kind);
                }
                fillEntity(item, request);
                return wrapped(item);
            });
            backend.on("GET", ".*/guestlist/event/(\\d+)/" + kind + "/(\\d+)", request -> {
                JsonObject item = find(events.get(request.groups.get(0)).getAsJsonArray(plural), request.groups.get(1));
                return item == null ? error(404, "no such " + kind) : wrapped(item);
            });
            backend.on("DELETE", ".*/guestlist/event/(\\d+)/" + kind + "/(\\d+)", request -> {
                JsonArray items = events.get(request.groups.get(0)).getAsJsonArray(plural);
                JsonObject item = find(items, request.groups.get(1));
                if (item == null) {
                    return error(404, "no such " + kind);
                }
                items.remove(item);
                for (JsonObject guest : guests.values()) {
                    JsonObject attendance = guest.getAsJsonObject("attendance").getAsJsonObject(request.groups.get(0));
                    if (attendance != null && request.groups.get(1).equals(string(attendance, kind + "Id"))) {
                        attendance.remove(kind + "Id");
                    }
                }
                return Reply.json(200, "{}");
            });
            backend.on("PUT", ".*/guestlist/event/(\\d+)/" + kind + "/(\\d+)/guests", request -> {
                for (int id : ids(request.param("ids"))) {
                    JsonObject invited = guests.get(String.valueOf(id)).getAsJsonObject("attendance");
                    if (!invited.has(request.groups.get(0))) {
                        invited.add(request.groups.get(0), new JsonObject());
                    }
                    invited.getAsJsonObject(request.groups.get(0)).addProperty(kind + "Id", Integer.parseInt(request.groups.get(1)));
                }
                return Reply.json(200, "{}");
            });
        }
        backend.on("GET", ".*/guestlist/(?:event/(\\d+)/)?analytics", request -> {
            JsonObject event = events.get(request.groups.get(0) == null ? "1" : request.groups.get(0));
            JsonObject summary = eventSummary(event, guests, groups);
            JsonObject analytics = new JsonObject();
            analytics.addProperty("title", event.get("title").getAsString());
            JsonObject attendance = new JsonObject();
            attendance.add("attending", summary.get("totalAttending"));
            attendance.add("declined", summary.get("totalDeclined"));
            attendance.add("total", summary.get("totalGuests"));
            analytics.add("attendanceInfo", attendance);
            Map<String, Integer> genders = new java.util.LinkedHashMap<>();
            Map<String, Integer> byGroup = new java.util.LinkedHashMap<>();
            Map<String, Integer> byMenu = new java.util.LinkedHashMap<>();
            for (JsonObject guest : guests.values()) {
                JsonObject invited = guest.getAsJsonObject("attendance").getAsJsonObject(event.get("id").getAsString());
                if (invited == null) {
                    continue;
                }
                genders.merge(new String[]{"Unknown", "Man", "Woman"}[guest.has("gender") ? guest.get("gender").getAsInt() : 0], 1, Integer::sum);
                JsonObject group = groups.get(string(guest, "groupId"));
                byGroup.merge(group == null ? "No group" : group.get("name").getAsString(), 1, Integer::sum);
                JsonObject menu = find(event.getAsJsonArray("menus"), string(invited, "menuId"));
                byMenu.merge(menu == null ? "No menu" : menu.get("name").getAsString(), 1, Integer::sum);
            }
            analytics.add("genderInfo", infoSection("Gender", genders));
            analytics.add("groupsInfo", infoSection("Groups", byGroup));
            analytics.add("menuInfo", infoSection("Menus", byMenu));
            Map<String, Integer> byStatus = new java.util.LinkedHashMap<>();
            byStatus.put("Attending", summary.get("totalAttending").getAsInt());
            byStatus.put("Declined", summary.get("totalDeclined").getAsInt());
            byStatus.put("Pending", summary.get("totalGuests").getAsInt() - byStatus.get("Attending") - byStatus.get("Declined"));
            analytics.add("guestStatsInfo", infoSection("Guests", byStatus));
            analytics.addProperty("iconUrl", "");
            JsonObject tracking = new JsonObject();
            tracking.addProperty("title", "Guest list analytics");
            tracking.addProperty("path", "/tools/guestlist/analytics");
            analytics.add("trackingInfo", tracking);
            return wrapped(analytics);
        });
        backend.on("GET", ".*/tools/elnoRia", request -> wrapped(elnoRia.computeIfAbsent("info", k -> new JsonObject())));
        backend.on("PUT", ".*/tools/elnoRia", request -> {
            JsonObject info = elnoRia.computeIfAbsent("info", k -> new JsonObject());
            for (String field : new String[]{"cityId", "countryId", "weddingDate", "phone"}) {
                if (request.param(field) != null) {
                    info.addProperty(field, request.param(field));
                }
            }
            return Reply.json(200, "{}");
        });
        backend.on("GET", ".*/tools/showElnoRiaLater", request -> Reply.json(200, "{}"));
    }

    /** An event with its counters, its own guests (with their status, menu, table and list there) and its menus, tables and lists. */
    private static JsonObject eventSummary(JsonObject event, Map<String, JsonObject> guests, Map<String, JsonObject> groups) {
        String eventId = event.get("id").getAsString();
        JsonObject summary = new JsonObject();
        summary.add("id", event.get("id"));
        summary.add("title", event.get("title"));
        JsonArray list = new JsonArray();
        int total = 0;
        int attending = 0;
        int declined = 0;
        for (JsonObject guest : guests.values()) {
            JsonObject invited = guest.getAsJsonObject("attendance").getAsJsonObject(eventId);
            if (invited == null || guest.has("pending") && guest.get("pending").getAsBoolean()) {
                continue;
            }
            JsonObject row = guest.deepCopy();
            row.remove("attendance");
            invited.entrySet().forEach(e -> row.add(e.getKey(), e.getValue()));
            int status = invited.has("status") ? invited.get("status").getAsInt() : 0;
            row.addProperty("status", status);
            list.add(row);
            total++;
            attending += status == 1 ? 1 : 0;
            declined += status == 2 ? 1 : 0;
        }
        summary.add("guests", list);
        summary.add("groups", groupList(groups));
        summary.add("menus", event.get("menus"));
        summary.add("tables", event.get("tables"));
        summary.add("lists", event.get("lists"));
        summary.addProperty("totalGuests", total);
        summary.addProperty("totalAttending", attending);
        summary.addProperty("totalDeclined", declined);
        summary.addProperty("numberOfNotAddedGuests", guests.size() - total);
        return summary;
    }

    /** A guest's fields from the request; the events it goes to come as JSON in eventsInfo, else it goes to the first one. */
    private static void fillGuest(JsonObject guest, Request request, Map<String, JsonObject> events) {
        for (String field : new String[]{"name", "lastName", "email", "phone", "mobile", "notes"}) {
            if (request.param(field) != null) {
                guest.addProperty(field, request.param(field));
            }
        }
        for (String field : new String[]{"groupId", "gender", "parentId"}) {
            if (request.param(field) != null) {
                guest.addProperty(field, Integer.parseInt(request.param(field)));
            }
        }
        JsonObject invited = new JsonObject();
        String info = request.param("eventsInfo");
        if (info != null && info.startsWith("[") && !info.equals("[]")) {
            for (com.google.gson.JsonElement element : com.google.gson.JsonParser.parseString(info).getAsJsonArray()) {
                JsonObject attendance = element.getAsJsonObject().deepCopy();
                String id = attendance.remove("id").getAsString();
                invited.add(id, attendance);
            }
        } else if (guest.has("attendance")) {
            invited = guest.getAsJsonObject("attendance");
        } else {
            invited.add(events.keySet().iterator().next(), new JsonObject());
        }
        guest.add("attendance", invited);
    }

    /** A guest as the app reads it: the events it is invited to, each with its status and its menu, table and list. */
    private static JsonObject guestInfo(JsonObject guest, Map<String, JsonObject> events) {
        JsonObject info = guest.deepCopy();
        JsonArray invited = new JsonArray();
        info.remove("attendance").getAsJsonObject().entrySet().forEach(e -> {
            JsonObject attendance = e.getValue().getAsJsonObject();
            JsonObject event = new JsonObject();
            event.addProperty("id", Integer.parseInt(e.getKey()));
            event.add("title", events.get(e.getKey()).get("title"));
            event.addProperty("status", attendance.has("status") ? attendance.get("status").getAsInt() : 0);
            for (String kind : new String[]{"menu", "table", "list"}) {
                JsonObject selected = find(events.get(e.getKey()).getAsJsonArray(kind + "s"), string(attendance, kind + "Id"));
                if (selected != null) {
                    event.add("selected" + Character.toUpperCase(kind.charAt(0)) + kind.substring(1), selected);
                }
            }
            invited.add(event);
        });
        info.add("events", invited);
        return info;
    }

    private static void fillEntity(JsonObject item, Request request) {
        String name = request.param(request.param("title") != null ? "title" : "name");
        item.addProperty("name", name);
        item.addProperty("title", name);
        for (String field : new String[]{"type", "size"}) {
            if (request.param(field) != null) {
                item.addProperty(field, request.param(field));
            }
        }
    }

    private static JsonObject guestEvent(int id, String title, boolean trackMeals, boolean seatingChart) {
        JsonObject event = named(id, title);
        event.addProperty("title", title);
        event.addProperty("trackMeals", trackMeals);
        event.addProperty("seatingChart", seatingChart);
        event.add("menus", new JsonArray());
        event.add("tables", new JsonArray());
        event.add("lists", new JsonArray());
        return event;
    }

    private static JsonObject named(int id, String name) {
        JsonObject item = new JsonObject();
        item.addProperty("id", id);
        item.addProperty("name", name);
        item.addProperty("title", name);
        item.addProperty("canEdit", true);
        item.addProperty("canRemove", true);
        return item;
    }

    private static JsonArray groupList(Map<String, JsonObject> groups) {
        JsonArray list = new JsonArray();
        groups.values().forEach(list::add);
        return list;
    }

    private static JsonObject infoSection(String title, Map<String, Integer> counts) {
        JsonArray items = new JsonArray();
        counts.forEach((name, count) -> {
            JsonObject item = new JsonObject();
            item.addProperty("title", name);
            item.addProperty("count", count);
            item.addProperty("colorHex", "#7F7F7F");
            item.addProperty("iconUrl", "");
            items.add(item);
        });
        JsonObject section = new JsonObject();
        section.addProperty("title", title);
        section.add("itemList", items);
        return section;
    }

    private static JsonObject find(JsonArray items, String id) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getAsJsonObject().get("id").getAsString().equals(id)) {
                return items.get(i).getAsJsonObject();
            }
        }
        return null;
    }

    /** Ids sent as one field: "[1, 2]" or "1,2". */
    private static java.util.List<Integer> ids(String field) {
        java.util.List<Integer> ids = new java.util.ArrayList<>();
        for (String id : (field == null ? "" : field.replaceAll("[\\[\\] ]", "")).split(",")) {
            if (!id.isEmpty()) {
                ids.add(Integer.parseInt(id));
            }
        }
        return ids;
    }

    private static int nextId(Map<String, JsonObject> items) {
        return items.keySet().stream().mapToInt(Integer::parseInt).max().orElse(0) + 1;
    }

    private static String string(JsonObject item, String field) {
        return item.has(field) && !item.get(field).isJsonNull() ? item.get(field).getAsString() : null;
    }

    private static String fullName(JsonObject guest) {
        return string(guest, "name") + (guest.has("lastName") ? " " + string(guest, "lastName") : "");
    }

    private static Reply wrappedArray(JsonArray data) {
        JsonObject body = new JsonObject();
        body.add("response", data);
        return Reply.json(200, body);
    }
}
