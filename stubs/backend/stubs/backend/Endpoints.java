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
        registerDeals(backend);
        registerRealWedding(backend);
        registerRegistry(backend);
        registerCommunity(backend);
        registerBudgetCard(backend);
        registerReviewCard(backend);
        registerStats(backend);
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
            category.addProperty("vendorName", vendor != null && vendor.has("name") ? vendor.get("name").getAsString() : request.param("vendorId"));
            category.addProperty("reserved", "1".equals(request.param("reserved")));
            JsonObject added = new JsonObject();
            added.addProperty("url", "/vendors/" + request.param("idCateg"));
            return Reply.json(200, added);
        });
    }

    /** The deals card: the deals not opted into yet; opting in takes a deal off the card, each showing counts a print. */
    private static void registerDeals(Backend backend) {
        Map<String, JsonObject> deals = backend.collection("deals");
        backend.on("GET", ".*/tools/main/deals", request -> {
            JsonArray items = new JsonArray();
            deals.values().stream().filter(deal -> !deal.has("optedIn")).forEach(deal -> {
                JsonObject item = deal.deepCopy();
                item.remove("prints");
                items.add(item);
            });
            JsonObject card = new JsonObject();
            card.addProperty("title", "Deals");
            card.addProperty("description", "Offers from vendors for your wedding");
            JsonObject link = new JsonObject();
            link.addProperty("title", "See all deals");
            link.addProperty("url", "/deals");
            card.add("link", link);
            card.add("items", items);
            return wrapped(card);
        });
        backend.on("POST", ".*/tools/main/deals/optIn", request -> {
            String ids = request.param("dealIds[]");
            if (ids == null || ids.isEmpty()) {
                return error(400, "no deal given");
            }
            for (String id : ids.split(",")) {
                if (!deals.containsKey(id)) {
                    return error(404, "no such deal");
                }
            }
            for (String id : ids.split(",")) {
                deals.get(id).addProperty("optedIn", true);
            }
            return Reply.json(200, "{}");
        });
        backend.on("PUT", ".*/tools/main/deals/(\\d+)/print", request -> {
            JsonObject deal = deals.get(request.groups.get(0));
            if (deal == null) {
                return error(404, "no such deal");
            }
            deal.addProperty("prints", deal.has("prints") ? deal.get("prints").getAsInt() + 1 : 1);
            return Reply.json(200, "{}");
        });
    }

    /** The real wedding card: an invitation to share the wedding, or the shared one once there is one. */
    private static void registerRealWedding(Backend backend) {
        Map<String, JsonObject> realWeddings = backend.collection("realWeddings");
        backend.on("GET", ".*/tools/main/share/realwedding", request -> {
            JsonObject card = new JsonObject();
            JsonObject button = new JsonObject();
            if (realWeddings.isEmpty()) {
                card.addProperty("title", "Share your wedding");
                card.addProperty("description", "Inspire other couples with your photos");
                button.addProperty("title", "Share it");
                button.addProperty("url", "/real-weddings/share");
            } else {
                JsonObject shared = realWeddings.values().iterator().next();
                card.addProperty("title", shared.get("title").getAsString());
                card.addProperty("description", "Your wedding is shared");
                button.addProperty("title", "See it");
                button.addProperty("url", "/real-weddings/" + shared.get("id").getAsString());
            }
            card.add("button", button);
            return wrapped(card);
        });
    }

    /** The registry card: create the gift registry, or open the one the couple has. */
    private static void registerRegistry(Backend backend) {
        Map<String, JsonObject> registries = backend.collection("registries");
        backend.on("GET", ".*/tools/main/registry", request -> {
            JsonObject card = new JsonObject();
            JsonObject link = new JsonObject();
            if (registries.isEmpty()) {
                card.addProperty("title", "Gift registry");
                card.addProperty("description", "Create your registry and share it with your guests");
                link.addProperty("title", "Create registry");
                link.addProperty("url", "/registry/create");
            } else {
                JsonObject registry = registries.values().iterator().next();
                card.addProperty("title", registry.get("title").getAsString());
                card.addProperty("description", registry.has("gifts") ? registry.get("gifts").getAsInt() + " gifts" : "No gifts yet");
                link.addProperty("title", "Open registry");
                link.addProperty("url", "/registry/" + registry.get("id").getAsString());
            }
            card.add("link", link);
            return wrapped(card);
        });
    }

    /** The community card: the latest discussions, newest first, and the kinds of discussion the couple can start. */
    private static void registerCommunity(Backend backend) {
        Map<String, JsonObject> discussions = backend.collection("discussions");
        backend.on("GET", ".*/tools/main/community", request -> {
            JsonArray posts = new JsonArray();
            discussions.values().stream()
                    .sorted((a, b) -> Integer.compare(b.get("id").getAsInt(), a.get("id").getAsInt()))
                    .limit(3)
                    .forEach(discussion -> {
                        JsonObject post = new JsonObject();
                        post.add("title", discussion.get("title"));
                        post.addProperty("type", discussion.has("type") ? discussion.get("type").getAsInt() : 0);
                        post.add("description", discussion.get("description"));
                        post.addProperty("url", "/community/discussion/" + discussion.get("id").getAsString());
                        posts.add(post);
                    });
            JsonArray actions = new JsonArray();
            for (String[] kind : new String[][]{{"Ask a question", "/community/new?type=question", "#5E9CD6"}, {"Start a debate", "/community/new?type=debate", "#E5683D"}}) {
                JsonObject action = new JsonObject();
                action.addProperty("text", kind[0]);
                action.addProperty("url", kind[1]);
                action.addProperty("color", kind[2]);
                actions.add(action);
            }
            JsonObject postActions = new JsonObject();
            postActions.addProperty("title", "What do you want to share?");
            postActions.add("items", actions);
            JsonObject button = new JsonObject();
            button.addProperty("title", "Go to the community");
            button.addProperty("url", "/community");
            JsonObject card = new JsonObject();
            card.addProperty("title", "Community");
            card.addProperty("newPostTitle", "New discussion");
            card.addProperty("lastPostsTitle", "Latest discussions");
            card.add("postActions", postActions);
            card.add("posts", posts);
            card.add("communityButton", button);
            return wrapped(card);
        });
    }

    /** The budget card: what the couple's expenses are estimated at, and what is paid so far. */
    private static void registerBudgetCard(Backend backend) {
        Map<String, JsonObject> budgets = backend.collection("budgets");
        backend.on("GET", ".*/tools/main/budget", request -> {
            double estimated = 0;
            double paid = 0;
            for (JsonObject budget : budgets.values()) {
                estimated += amount(budget, "estimatedCost");
                paid += amount(budget, "paid");
            }
            JsonObject card = new JsonObject();
            card.addProperty("title", "Budget");
            card.add("estimatedCost", cost("Estimated cost", estimated));
            card.add("finalCost", cost("Paid", paid));
            JsonObject button = new JsonObject();
            button.addProperty("title", "Manage budget");
            button.addProperty("url", "/tools/budget");
            card.add("button", button);
            return wrapped(card);
        });
    }

    private static double amount(JsonObject budget, String field) {
        return budget.has(field) && !budget.get(field).isJsonNull() && !budget.get(field).getAsString().isEmpty()
                ? Double.parseDouble(budget.get(field).getAsString()) : 0;
    }

    private static JsonObject cost(String title, double value) {
        JsonObject cost = new JsonObject();
        cost.addProperty("title", title);
        cost.addProperty("num", String.format(java.util.Locale.ROOT, "%.2f", value));
        return cost;
    }

    /** The review card: the first hired vendor not reviewed yet, and how many of the hired ones are reviewed. */
    private static void registerReviewCard(Backend backend) {
        Map<String, JsonObject> myVendors = backend.collection("myVendors");
        backend.on("GET", ".*/tools/main/review", request -> {
            int hired = 0;
            int reviewed = 0;
            JsonObject next = null;
            for (JsonObject category : myVendors.values()) {
                if (category.has("vendorName")) {
                    hired++;
                    if (category.has("reviewed")) {
                        reviewed++;
                    } else if (next == null) {
                        next = category;
                    }
                }
            }
            JsonObject resume = new JsonObject();
            resume.addProperty("label", "Vendors reviewed");
            resume.addProperty("value1", reviewed);
            resume.addProperty("value2", hired);
            JsonObject card = new JsonObject();
            card.addProperty("mainTitle", "Review your vendors");
            card.add("resume", resume);
            if (next != null) {
                card.addProperty("title", next.get("categoryDescription").getAsString());
                card.addProperty("vendor", next.get("vendorName").getAsString());
                card.addProperty("reviewTitle", "Write a review");
                card.addProperty("link", "/reviews/new?vendorId=" + (next.has("vendorId") ? next.get("vendorId").getAsString() : ""));
            }
            card.addProperty("moreVendorsTitle", "My vendors");
            card.addProperty("moreVendorsURL", "/tools/vendors");
            return wrapped(card);
        });
    }

    /** The stats card: how far the couple is with each planning tool, from the state those tools keep. */
    private static void registerStats(Backend backend) {
        Map<String, JsonObject> tasks = backend.collection("tasks");
        Map<String, JsonObject> budgets = backend.collection("budgets");
        Map<String, JsonObject> myVendors = backend.collection("myVendors");
        backend.on("GET", ".*/tools/main/stats", request -> {
            long done = tasks.values().stream().filter(task -> task.get("completed").getAsBoolean()).count();
            long hired = myVendors.values().stream().filter(category -> category.has("vendorName")).count();
            double paid = budgets.values().stream().mapToDouble(budget -> amount(budget, "paid")).sum();
            double estimated = budgets.values().stream().mapToDouble(budget -> amount(budget, "estimatedCost")).sum();
            JsonArray items = new JsonArray();
            items.add(statsItem("checklist", "Checklist", done + " of " + tasks.size() + " tasks done", "/tools/checklist"));
            items.add(statsItem("vendors", "Vendors", hired + " of " + myVendors.size() + " hired", "/tools/vendors"));
            items.add(statsItem("budget", "Budget", String.format(java.util.Locale.ROOT, "%.2f of %.2f paid", paid, estimated), "/tools/budget"));
            JsonObject card = new JsonObject();
            card.add("items", items);
            return wrapped(card);
        });
    }

    private static JsonObject statsItem(String type, String title, String label, String url) {
        JsonObject item = new JsonObject();
        item.addProperty("type", type);
        item.addProperty("title", title);
        item.addProperty("label", label);
        item.addProperty("url", url);
        return item;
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
}
