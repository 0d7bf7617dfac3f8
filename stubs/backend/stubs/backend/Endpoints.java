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
        registerTaskVendorCategories(backend);
        registerExperiments(backend);
        registerInternalTracking(backend);
        registerHome(backend);
        registerDeals(backend);
        registerRealWedding(backend);
        registerGuestList(backend);
        registerVendors(backend);
        registerLocations(backend);
        registerInbox(backend);
        registerUserSettings(backend);
        registerEditProfile(backend);
        registerUserMenu(backend);
        registerRegistry(backend);
        registerWebsiteCard(backend);
        registerGuestAppCard(backend);
        registerCommunity(backend);
        registerBudgetCard(backend);
        registerReviewCard(backend);
        registerStats(backend);
        registerHomeMain(backend);
        registerDevices(backend);
        registerGuestRsvp(backend);
        registerOnlineInvitations(backend);
        registerAppReviews(backend);
        registerReviewAppCard(backend);
        registerShopAndDresses(backend);
        registerRecommendedVendors(backend);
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
            // The role (UserRoleType's id) and the wedding date (dd/MM/yyyy) go to the profile under the names its
            // readers use (the edit-profile form, the home): the role's key, the date in seconds.
            JsonObject profile = group(user, "profile");
            String role = request.param("role");
            if (role != null && !role.isEmpty()) {
                profile.addProperty("ownerRole", switch (role) {
                    case "1" -> "bride";
                    case "2" -> "groom";
                    case "4" -> "guest";
                    default -> "other";
                });
            }
            String date = request.param("date");
            if (date != null && !date.isEmpty()) {
                profile.addProperty("weddingDate", java.time.LocalDate.parse(date, java.time.format.DateTimeFormatter.ofPattern("dd/MM/yyyy"))
                        .atStartOfDay(java.time.ZoneOffset.UTC).toEpochSecond());
            }
            users.put(mail, user);
            return session(user);
        });
        backend.on("POST", ".*/auth/signin", request -> {
            JsonObject user = users.get(request.param("mail"));
            // A Facebook or Google token that no account holds (26010): the app goes on to sign the user up with it.
            String fb = request.param("access_token_fb");
            String google = request.param("access_token_google");
            if (user == null && ((fb != null && !fb.isEmpty()) || (google != null && !google.isEmpty()))) {
                return refused(26010, "no account for this token");
            }
            if (user == null || !user.get("password").getAsString().equals(request.param("password"))) {
                return refused(26000, "wrong email or password");
            }
            if (user.has("deactivated")) {
                return refused(26100, "account blocked");
            }
            return session(user);
        });
        // An unknown address is a bad request, which the app takes as sent (it tells no one whether an address is registered).
        backend.on("POST", ".*/users/password/recover", request -> users.containsKey(request.param("mail"))
                ? Reply.json(200, "{}") : error(400, "unknown email"));
    }

    /** A refusal of the auth API: a 200 whose error carries the reference the app reads (AuthRemoteDataSourceImpl, AuthenticateUserUseCaseImpl). */
    private static Reply refused(int reference, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("code", reference);
        error.addProperty("message", message);
        JsonObject body = new JsonObject();
        body.add("error", error);
        return Reply.json(200, body);
    }

    private static Reply session(JsonObject user) {
        JsonObject cookie = new JsonObject();
        cookie.addProperty("PHPSESSID", UUID.randomUUID().toString());
        cookie.addProperty("USER_ID", user.get("id").getAsString());
        cookie.addProperty("USER_TIPO", "1");
        // What the app reads as a signed-in session (CookieStoreImpl.isUserLoggedIn): the user cookie and the tokens.
        cookie.addProperty("UC", UUID.randomUUID().toString());
        cookie.addProperty("tkww-access-token", UUID.randomUUID().toString());
        cookie.addProperty("tkww-refresh-token", UUID.randomUUID().toString());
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
        // The postponed-tasks offer: the user's overdue tasks not yet postponed; accepting postpones them.
        backend.on("GET", ".*/checklist/postponedModal", request -> {
            JsonObject modal = new JsonObject();
            modal.addProperty("title", "Catch up on your checklist");
            modal.addProperty("description", "Add the tasks you left for later.");
            modal.addProperty("buttonTitle", "Add tasks");
            JsonArray list = new JsonArray();
            tasks.values().stream().filter(Endpoints::leftForLater).forEach(task -> list.add(task.get("title")));
            modal.add("taskList", list);
            return wrapped(modal);
        });
        backend.on("POST", ".*/checklist/addNorlaZa", request -> {
            tasks.values().stream().filter(Endpoints::leftForLater).forEach(task -> task.addProperty("isPostponed", true));
            return Reply.json(200, "{}");
        });
        // One task's detail, and its note (an empty note removes it).
        backend.on("GET", ".*/checklist/task/(\\d+)", request -> {
            JsonObject task = tasks.get(request.groups.get(0));
            if (task == null) {
                return error(404, "no such task");
            }
            JsonObject tracking = new JsonObject();
            tracking.addProperty("title", "Task detail");
            tracking.addProperty("url", "/tools/checklist/task/" + request.groups.get(0));
            JsonObject reply = taskDetail(task);
            reply.add("trackingInfo", tracking);
            return wrapped(reply);
        });
        backend.on("POST", ".*/checklist/task/(\\d+)/note", request -> {
            JsonObject task = tasks.get(request.groups.get(0));
            if (task == null) {
                return error(404, "no such task");
            }
            task.addProperty("note", request.param("text"));
            return Reply.json(200, "{}");
        });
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
            if (tasks.values().stream().anyMatch(Endpoints::leftForLater)) {
                JsonObject banner = new JsonObject();
                banner.addProperty("title", "You have tasks left for later");
                banner.addProperty("buttonTitle", "Add them");
                list.add("obvabexBanner", banner);
            }
            return wrapped(list);
        });
        // The task form's choices: the platform's planning periods and task categories.
        backend.on("GET", ".*/checklist/task(/\\d+)?/form", request -> {
            JsonArray periods = new JsonArray();
            JsonArray categories = new JsonArray();
            for (int i = 0; i < PERIODS.length; i++) {
                periods.add(choice(i + 1, PERIODS));
                categories.add(choice(i + 1, TASK_CATEGORIES));
            }
            JsonObject form = new JsonObject();
            form.add("periods", periods);
            form.add("categories", categories);
            return wrapped(form);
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
            updated.add("item", homeTask(backend, task));
            return Reply.json(200, updated);
        });
    }

    /**
     * A task's vendor category: the categories offered are those of the vendors the platform holds (by sector, as the
     * directory lists them); the one picked is linked to the task, which its detail then shows, until it is removed.
     */
    private static void registerTaskVendorCategories(Backend backend) {
        Map<String, JsonObject> tasks = backend.collection("tasks");
        Map<String, JsonObject> vendors = backend.collection("vendors");
        backend.on("GET", ".*/checklist/task/vendor/categories", request -> {
            JsonArray list = new JsonArray();
            vendorCategories(vendors).values().forEach(list::add);
            JsonObject body = new JsonObject();
            body.add("response", list);
            return Reply.json(200, body);
        });
        backend.on("POST", ".*/checklist/task/(\\d+)/vendor/category/link", request -> {
            JsonObject task = tasks.get(request.groups.get(0));
            JsonObject category = vendorCategories(vendors).get(String.valueOf(request.param("idCategory")));
            if (task == null || category == null) {
                return error(404, "no such task or category");
            }
            task.add("vendorCategory", category);
            return wrapped(taskDetail(task));
        });
        backend.on("DELETE", ".*/checklist/task/(\\d+)/vendor/category/link", request -> {
            JsonObject task = tasks.get(request.groups.get(0));
            if (task == null) {
                return error(404, "no such task");
            }
            task.add("vendorCategory", com.google.gson.JsonNull.INSTANCE);
            return wrapped(taskDetail(task));
        });
    }

    /** The vendors' categories by id (their sector): each its id and title. */
    private static Map<String, JsonObject> vendorCategories(Map<String, JsonObject> vendors) {
        Map<String, JsonObject> categories = new java.util.TreeMap<>();
        for (JsonObject vendor : vendors.values()) {
            JsonObject category = new JsonObject();
            category.addProperty("id", vendor.get("sectorId").getAsInt());
            category.add("title", vendor.get("categoryName"));
            categories.put(vendor.get("sectorId").getAsString(), category);
        }
        return categories;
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
            budgetCategories(budgets).values().forEach(list::add);
            JsonObject body = new JsonObject();
            body.add("response", list);
            return Reply.json(200, body);
        });
        backend.on("POST", ".*/checklist/task/budget", request -> {
            if (request.param("title") == null || request.param("categoryId") == null) {
                return error(400, "title and category needed");
            }
            // The categories the form offers are the budget's (GET checklist/task/budget/categories).
            JsonObject category = budgetCategories(budgets).values().stream()
                    .filter(c -> c.get("id").getAsString().equals(request.param("categoryId"))).findFirst().orElse(null);
            if (category == null) {
                return error(404, "no such category");
            }
            JsonObject budget = new JsonObject();
            budget.addProperty("id", budgets.size() + 1);
            budget.addProperty("title", request.param("title"));
            budget.addProperty("categoryId", Integer.parseInt(request.param("categoryId")));
            budget.add("categoryTitle", category.get("title"));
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

    /**
     * The budget's categories, those its expenses are grouped by (their categoryTitle, as the related-expenses sheet
     * groups them), by title: each its id (the lowest id of its expenses, so it holds as expenses are added) and title.
     */
    private static Map<String, JsonObject> budgetCategories(Map<String, JsonObject> budgets) {
        Map<String, JsonObject> categories = new java.util.TreeMap<>();
        for (JsonObject budget : budgets.values()) {
            JsonObject category = categories.computeIfAbsent(budget.get("categoryTitle").getAsString(), title -> {
                JsonObject created = new JsonObject();
                created.add("id", budget.get("id"));
                created.addProperty("title", title);
                return created;
            });
            if (budget.get("id").getAsInt() < category.get("id").getAsInt()) {
                category.add("id", budget.get("id"));
            }
        }
        return categories;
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
                    items.add(homeTask(backend, task));
                }
            }
            JsonObject card = new JsonObject();
            card.addProperty("title", "Checklist");
            card.addProperty("numTotalTasks", tasks.size());
            card.addProperty("numCompletedTasks", completed);
            card.addProperty("numPendingTasks", tasks.size() - completed);
            card.add("items", items);
            card.add("link", link("View checklist", web(backend, "/tools/checklist")));
            JsonObject button = new JsonObject();
            button.addProperty("text", "Add a task");
            button.addProperty("url", web(backend, "/tools/checklist"));
            card.add("button", button);
            return wrapped(card);
        });
        // My vendors: a row per category, with the vendor hired for it once one is added.
        Map<String, JsonObject> myVendors = backend.collection("myVendors");
        backend.on("GET", ".*/tools/main/vendors", request -> wrapped(myVendorsCard(backend, myVendors)));
        backend.on("POST", ".*/tools/main/vendors/add", request -> {
            JsonObject category = myVendors.get(request.param("idCateg"));
            JsonObject user = sessionUser(backend.collection("users"), request);
            JsonObject venue = user == null ? new JsonObject() : venue(backend, group(user, "profile")).deepCopy();
            boolean isVenue = venue.has("categoryId") && venue.get("categoryId").getAsString().equals(request.param("idCateg"));
            if (category == null && !isVenue || request.param("vendorId") == null) {
                return error(404, "no such category");
            }
            JsonObject vendor = backend.collection("vendors").get(request.param("vendorId"));
            if (isVenue) {
                // The couple's venue, as edit profile reads it back.
                venue.addProperty("name", vendor != null ? vendor.get("companyName").getAsString() : request.param("vendorId"));
                venue.addProperty("id", request.param("vendorId"));
                venue.addProperty("listed", vendor != null);
                user.getAsJsonObject("profile").add("venue", venue);
            }
            JsonObject added = new JsonObject();
            added.addProperty("url", web(backend, "/vendors/" + request.param("idCateg")));
            if (category == null) {
                return Reply.json(200, added);
            }
            category.addProperty("vendorId", request.param("vendorId"));
            category.addProperty("vendorName", vendor != null && vendor.has("name") ? vendor.get("name").getAsString()
                    : vendor != null && vendor.has("companyName") ? vendor.get("companyName").getAsString() : request.param("vendorId"));
            category.addProperty("reserved", "1".equals(request.param("reserved")));
            return Reply.json(200, added);
        });
    }

    /** The my vendors card (its own call's and the home main call's): a row per category, with the vendor hired for it once one is added. */
    private static JsonObject myVendorsCard(Backend backend, Map<String, JsonObject> myVendors) {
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
            item.addProperty("categoryUrl", web(backend, "/vendors/" + category.get("categoryId").getAsString()));
            items.add(item);
        }
        JsonObject card = new JsonObject();
        card.addProperty("title", "My vendors");
        card.addProperty("totalVendors", String.valueOf(myVendors.size()));
        card.addProperty("hiredVendors", String.valueOf(hired));
        card.add("items", items);
        card.add("button", link("Find vendors", web(backend, "/vendors")));
        return card;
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
            link.addProperty("url", web(backend, "/deals"));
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
                button.addProperty("url", web(backend, "/real-weddings/share"));
            } else {
                JsonObject shared = realWeddings.values().iterator().next();
                card.addProperty("title", shared.get("title").getAsString());
                card.addProperty("description", "Your wedding is shared");
                button.addProperty("title", "See it");
                button.addProperty("url", web(backend, "/real-weddings/" + shared.get("id").getAsString()));
            }
            card.add("button", button);
            return wrapped(card);
        });
    }

    /** The wedding website card: an invitation to make the site, or the couple's site with its settings and templates. */
    private static void registerWebsiteCard(Backend backend) {
        Map<String, JsonObject> websites = backend.collection("websites");
        backend.on("GET", ".*/tools/main/website", request -> {
            JsonObject card = new JsonObject();
            JsonObject link = new JsonObject();
            JsonArray items = new JsonArray();
            if (websites.isEmpty()) {
                card.addProperty("type", "empty");
                card.addProperty("title", "Your wedding website");
                card.addProperty("description", "Tell your guests everything about your wedding");
                link.addProperty("title", "How to make it");
                link.addProperty("url", web(backend, "/website/tips"));
            } else {
                JsonObject website = websites.values().iterator().next();
                card.addProperty("type", "website");
                card.addProperty("title", website.get("title").getAsString());
                card.addProperty("description", website.has("visits") ? website.get("visits").getAsInt() + " visits" : "No visits yet");
                link.addProperty("title", "View site");
                link.addProperty("url", web(backend, "/website/" + website.get("slug").getAsString()));
                JsonObject editLink = new JsonObject();
                editLink.addProperty("title", "Settings");
                editLink.addProperty("url", web(backend, "/website/" + website.get("slug").getAsString() + "/settings"));
                card.add("editLink", editLink);
                JsonObject template = new JsonObject();
                template.addProperty("name", "Classic");
                template.addProperty("layout", 0);
                JsonObject templateLink = new JsonObject();
                templateLink.addProperty("title", "Change template");
                templateLink.addProperty("url", web(backend, "/website/" + website.get("slug").getAsString() + "/templates"));
                template.add("link", templateLink);
                items.add(template);
            }
            card.add("link", link);
            card.add("items", items);
            return wrapped(card);
        });
    }

    /** The guests app card: install (or open) the guests app, with the photos the guests have shared in it. */
    private static void registerGuestAppCard(Backend backend) {
        Map<String, JsonObject> guestPhotos = backend.collection("guestPhotos");
        backend.on("GET", ".*/tools/main/guestApp", request -> {
            boolean installed = "1".equals(request.param("isGuestAppInstalled"));
            JsonObject card = new JsonObject();
            card.addProperty("title", "Your guests' photos");
            card.addProperty("subtitle", guestPhotos.isEmpty() ? "Your guests can share their photos in the guests app" : guestPhotos.size() + " photos");
            card.addProperty("buttonTitle", installed ? "Open the app" : "Get the app");
            card.addProperty("buttonUrl", web(backend, installed ? "/guest-app/open" : "/guest-app/install"));
            JsonArray album = new JsonArray();
            for (JsonObject photo : guestPhotos.values()) {
                JsonObject item = new JsonObject();
                item.addProperty("imageUrl", photo.get("imageUrl").getAsString());
                item.addProperty("url", web(backend, "/guest-app/photos/" + photo.get("id").getAsString()));
                album.add(item);
            }
            card.add("albumItems", album);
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
                link.addProperty("url", web(backend, "/registry/create"));
            } else {
                JsonObject registry = registries.values().iterator().next();
                card.addProperty("title", registry.get("title").getAsString());
                card.addProperty("description", registry.has("gifts") ? registry.get("gifts").getAsInt() + " gifts" : "No gifts yet");
                link.addProperty("title", "Open registry");
                link.addProperty("url", web(backend, "/registry/" + registry.get("id").getAsString()));
            }
            card.add("link", link);
            return wrapped(card);
        });
    }

    /** The community card: the latest discussions, newest first, and the kinds of discussion the couple can start. */
    private static void registerCommunity(Backend backend) {
        Map<String, JsonObject> discussions = backend.collection("discussions");
        backend.on("GET", ".*/tools/main/community", request -> {
            // The card's links are the platform's web pages, which the app opens on its web host.
            String web = "http://" + backend.address();
            JsonArray posts = new JsonArray();
            discussions.values().stream()
                    .sorted((a, b) -> Integer.compare(b.get("id").getAsInt(), a.get("id").getAsInt()))
                    .limit(3)
                    .forEach(discussion -> {
                        JsonObject post = new JsonObject();
                        post.add("title", discussion.get("title"));
                        post.addProperty("type", discussion.has("type") ? discussion.get("type").getAsInt() : 0);
                        post.add("description", discussion.get("description"));
                        post.addProperty("url", web + "/community/discussion/" + discussion.get("id").getAsString());
                        posts.add(post);
                    });
            JsonArray actions = new JsonArray();
            for (String[] kind : new String[][]{{"Ask a question", "/community/new?type=question", "#5E9CD6"}, {"Start a debate", "/community/new?type=debate", "#E5683D"}}) {
                JsonObject action = new JsonObject();
                action.addProperty("text", kind[0]);
                action.addProperty("url", web + kind[1]);
                action.addProperty("color", kind[2]);
                actions.add(action);
            }
            JsonObject postActions = new JsonObject();
            postActions.addProperty("title", "What do you want to share?");
            postActions.add("items", actions);
            JsonObject button = new JsonObject();
            button.addProperty("title", "Go to the community");
            button.addProperty("url", web + "/community");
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
            button.addProperty("url", web(backend, "/tools/budget"));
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
            // The caption formats the label with the two counts.
            resume.addProperty("label", "%d of %d vendors reviewed");
            resume.addProperty("value1", reviewed);
            resume.addProperty("value2", hired);
            JsonObject card = new JsonObject();
            card.addProperty("mainTitle", "Review your vendors");
            card.add("resume", resume);
            if (next != null) {
                card.addProperty("title", next.get("categoryDescription").getAsString());
                card.addProperty("vendor", next.get("vendorName").getAsString());
                card.addProperty("reviewTitle", "Write a review");
                // The card appends the rating chosen on its slider to this link.
                card.addProperty("link", web(backend, "/reviews/new?vendorId=" + (next.has("vendorId") ? next.get("vendorId").getAsString() : "") + "&rating="));
            }
            card.addProperty("moreVendorsTitle", "My vendors");
            card.addProperty("moreVendorsURL", web(backend, "/tools/vendors"));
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
            items.add(statsItem("checklist", "Checklist", done + " of " + tasks.size() + " tasks done", web(backend, "/tools/checklist")));
            items.add(statsItem("vendors", "Vendors", hired + " of " + myVendors.size() + " hired", web(backend, "/tools/vendors")));
            items.add(statsItem("budget", "Budget", String.format(java.util.Locale.ROOT, "%.2f of %.2f paid", paid, estimated), web(backend, "/tools/budget")));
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
    private static JsonObject homeTask(Backend backend, JsonObject task) {
        JsonObject item = new JsonObject();
        item.add("id", task.get("id"));
        item.add("name", task.get("title"));
        item.addProperty("status", task.get("completed").getAsBoolean() ? "1" : "0");
        if (task.has("periodText")) {
            item.add("period", task.get("periodText"));
        }
        // The task's page by its id, as the app's link handlers read it ("idTarea").
        item.addProperty("detailUrl", web(backend, "/tools/checklist/task?idTarea=" + task.get("id").getAsString()));
        return item;
    }

    /**
     * A task's detail: its linked expense (relatedBudgetState 2, else 1 for the button to add one), category and
     * vendor category, the task's category (relatedVendorCategoryState 2, else 0 for a task with none).
     */
    private static JsonObject taskDetail(JsonObject task) {
        JsonObject detail = new JsonObject();
        task.addProperty("relatedBudgetState", task.has("relatedBudget") ? 2 : 1);
        JsonObject taskCategory = task.has("category") ? task.getAsJsonObject("category") : null;
        // A vendor category linked to the task (registerTaskVendorCategories; null once removed) takes the place of its own.
        JsonObject linked = task.has("vendorCategory") && task.get("vendorCategory").isJsonObject() ? task.getAsJsonObject("vendorCategory") : null;
        boolean categorised = linked != null
                || !task.has("vendorCategory") && taskCategory != null && !taskCategory.get("text").getAsString().isEmpty();
        task.addProperty("relatedVendorCategoryState", categorised ? 2 : 0);
        if (categorised) {
            JsonObject category = new JsonObject();
            category.add("id", linked != null ? linked.get("id") : taskCategory.get("id"));
            category.add("title", linked != null ? linked.get("title") : taskCategory.get("text"));
            JsonObject vendorCategory = new JsonObject();
            vendorCategory.add("category", category);
            detail.add("relatedVendorCategory", vendorCategory);
        }
        if (!task.has("note")) {
            task.addProperty("note", "");
        }
        detail.add("taskDetail", task);
        if (task.has("relatedBudget")) {
            detail.add("relatedBudget", task.get("relatedBudget"));
        }
        return detail;
    }

    private static final String[] PERIODS = {"12 months before", "6 months before", "1 month before"};
    private static final String[] TASK_CATEGORIES = {"Venue", "Photography", "Invitations"};

    /** The form's choice with this id (1-based), or an empty text for an id the form doesn't offer. */
    private static JsonObject choice(int id, String[] texts) {
        JsonObject choice = new JsonObject();
        choice.addProperty("id", id);
        choice.addProperty("text", id > 0 && id <= texts.length ? texts[id - 1] : "");
        return choice;
    }

    /** A task the user left for later: overdue, not done and not yet postponed. */
    private static boolean leftForLater(JsonObject task) {
        return task.has("overdue") && task.get("overdue").getAsBoolean() && !task.get("completed").getAsBoolean()
                && !(task.has("isPostponed") && task.get("isPostponed").getAsBoolean());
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
            JsonObject period = choice(Integer.parseInt(request.param("period")), PERIODS);
            task.add("period", period);
            task.add("periodText", period.get("text"));
        }
        task.add("category", choice(request.param("category") == null ? 0 : Integer.parseInt(request.param("category")), TASK_CATEGORIES));
        // The task's day (yyyy-MM-dd), kept as the tasks carry dates: seconds since the epoch.
        if (request.param("date") != null) {
            task.addProperty("date", java.time.LocalDate.parse(request.param("date")).atStartOfDay(java.time.ZoneOffset.UTC).toEpochSecond());
        }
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
        Map<String, JsonObject> weddingDetails = backend.collection("elnoRia");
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
            JsonObject pendingGuests = new JsonObject();
            pendingGuests.addProperty("title", "Guests who answered on your website");
            pendingGuests.addProperty("pendingNumber", pending);
            home.add("solviLia", pendingGuests);
            return wrapped(home);
        });
        // The home screen's guest list card: its counts from the first event (the wedding) and the pending answers.
        backend.on("GET", ".*/tools/main/guestList", request -> {
            JsonObject summary = eventSummary(events.values().iterator().next(), guests, groups);
            long pending = guests.values().stream().filter(g -> g.has("pending") && g.get("pending").getAsBoolean()).count();
            long seated = 0;
            for (com.google.gson.JsonElement row : summary.getAsJsonArray("guests")) {
                seated += row.getAsJsonObject().has("tableId") ? 1 : 0;
            }
            JsonArray items = new JsonArray();
            items.add(guestCount("Guests", summary.get("totalGuests").getAsLong(), "guests"));
            items.add(guestCount("Attending", summary.get("totalAttending").getAsLong(), "attending"));
            items.add(guestCount("Pending", pending, "pending"));
            items.add(guestCount("Seated", seated, "seated"));
            JsonObject card = new JsonObject();
            card.addProperty("title", "Guest list");
            card.addProperty("description", "Keep track of your guests and their answers");
            card.add("items", items);
            JsonObject link = new JsonObject();
            link.addProperty("title", "Manage guests");
            link.addProperty("url", web(backend, "/tools/guestlist"));
            card.add("link", link);
            return wrapped(card);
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
        // Contacts imported as guests (a JSON array of name, email, phone), invited to the given event or the first one.
        backend.on("POST", ".*/guestlist/import", request -> {
            String event = events.containsKey(String.valueOf(request.param("event"))) ? request.param("event") : events.keySet().iterator().next();
            for (com.google.gson.JsonElement element : com.google.gson.JsonParser.parseString(request.param("guests")).getAsJsonArray()) {
                JsonObject contact = element.getAsJsonObject();
                JsonObject guest = new JsonObject();
                guest.addProperty("id", nextId(guests));
                for (String field : new String[]{"name", "email", "phone"}) {
                    if (contact.has(field) && !contact.get(field).isJsonNull()) {
                        guest.add(field, contact.get(field));
                    }
                }
                JsonObject invited = new JsonObject();
                invited.add(event, new JsonObject());
                guest.add("attendance", invited);
                guests.put(guest.get("id").getAsString(), guest);
            }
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
        // The event form: a new event's tracking info, and an event's title and settings (the
        // wedding itself, event 1, keeps its title and cannot be removed).
        backend.on("GET", ".*/guestlist/event/form", request -> {
            JsonObject form = new JsonObject();
            JsonObject tracking = new JsonObject();
            tracking.addProperty("title", "Guest list event form");
            tracking.addProperty("path", "/tools/guestlist/event/form");
            form.add("trackingInfo", tracking);
            return wrapped(form);
        });
        backend.on("GET", ".*/guestlist/event/(\\d+)/form", request -> {
            JsonObject event = events.get(request.groups.get(0));
            if (event == null) {
                return error(404, "no such event");
            }
            JsonObject info = new JsonObject();
            info.addProperty("isEditable", !"1".equals(request.groups.get(0)));
            info.add("id", event.get("id"));
            info.add("title", event.get("title"));
            JsonObject settings = new JsonObject();
            settings.add("isMenuEnabled", event.get("trackMeals"));
            settings.add("isTableEnabled", event.get("seatingChart"));
            JsonObject tracking = new JsonObject();
            tracking.addProperty("title", "Guest list event form");
            tracking.addProperty("path", "/tools/guestlist/event/form");
            JsonObject form = new JsonObject();
            form.add("eventInfo", info);
            form.add("settings", settings);
            form.add("trackingInfo", tracking);
            return wrapped(form);
        });
        backend.on("GET", ".*/guestlist/event/(\\d+)", request -> {
            JsonObject event = events.get(request.groups.get(0));
            if (event == null) {
                return error(404, "no such event");
            }
            // The link the couple sends for the guests' answers (RSVP) to the event.
            JsonObject detail = eventSummary(event, guests, groups);
            detail.addProperty("shareUrl", web(backend, "/rsvp/" + request.groups.get(0)));
            return wrapped(detail);
        });
        backend.on("PUT", ".*/guestlist/event/(\\d+)", request -> {
            JsonObject event = events.get(request.groups.get(0));
            if (event == null) {
                return error(404, "no such event");
            }
            event.addProperty("title", request.param("title"));
            event.addProperty("trackMeals", "1".equals(request.param("trackMeals")));
            event.addProperty("seatingChart", "1".equals(request.param("seatingChart")));
            return Reply.json(200, "{}");
        });
        backend.on("DELETE", ".*/guestlist/event/(\\d+)", request -> {
            events.remove(request.groups.get(0));
            guests.values().forEach(g -> g.getAsJsonObject("attendance").remove(request.groups.get(0)));
            return Reply.json(200, "{}");
        });
        // The guests not invited to an event yet (nor awaiting confirmation), to add to it.
        backend.on("GET", ".*/guestlist/event/(\\d+)/guests", request -> {
            JsonArray notAdded = new JsonArray();
            guests.values().stream().filter(g -> !g.getAsJsonObject("attendance").has(request.groups.get(0))
                    && !(g.has("pending") && g.get("pending").getAsBoolean())).forEach(g -> {
                JsonObject row = g.deepCopy();
                row.remove("attendance");
                notAdded.add(row);
            });
            JsonObject body = new JsonObject();
            body.add("guests", notAdded);
            body.add("groups", groupList(groups));
            return wrapped(body);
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
        // A table's form: the table (none for id 0, a new one) and the table types with their seat bounds.
        backend.on("GET", ".*/guestlist/event/(\\d+)/table/(\\d+)", request -> {
            JsonObject form = new JsonObject();
            JsonObject table = find(events.get(request.groups.get(0)).getAsJsonArray("tables"), request.groups.get(1));
            if (table != null) {
                form.add("table", table);
            } else if (!request.groups.get(1).equals("0")) {
                return error(404, "no such table");
            }
            JsonArray types = new JsonArray();
            for (String[] type : new String[][]{{"round", "2", "12", "8"}, {"square", "4", "8", "4"}, {"2side", "2", "20", "10"}, {"1side", "1", "10", "5"}, {"generic", "0", "0", "0"}}) {
                JsonObject item = new JsonObject();
                item.addProperty("type", type[0]);
                item.addProperty("minSize", Integer.parseInt(type[1]));
                item.addProperty("maxSize", Integer.parseInt(type[2]));
                item.addProperty("size", Integer.parseInt(type[3]));
                types.add(item);
            }
            form.add("tableItemList", types);
            return wrapped(form);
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
                // As in the event's counters, a guest awaiting confirmation is not on the list yet.
                if (invited == null || guest.has("pending") && guest.get("pending").getAsBoolean()) {
                    continue;
                }
                genders.merge(new String[]{"Unknown", "Man", "Woman"}[guest.has("gender") ? guest.get("gender").getAsInt() : 0], 1, Integer::sum);
                JsonObject group = string(guest, "groupId") == null ? null : groups.get(string(guest, "groupId"));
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
        backend.on("GET", ".*/tools/elnoRia", request -> wrapped(weddingDetails.computeIfAbsent("info", k -> weddingDetailsInfo())));
        backend.on("PUT", ".*/tools/elnoRia", request -> {
            JsonObject info = weddingDetails.computeIfAbsent("info", k -> weddingDetailsInfo());
            for (String field : new String[]{"cityId", "countryId", "weddingDate", "phone"}) {
                if (request.param(field) != null) {
                    info.addProperty(field, request.param(field));
                }
            }
            // The date is sent as yyyy-MM-dd and read back, as the other dates, in seconds.
            if (request.param("weddingDate") != null) {
                info.addProperty("weddingDate", java.time.LocalDate.parse(request.param("weddingDate"))
                        .atStartOfDay(java.time.ZoneOffset.UTC).toEpochSecond());
            }
            return Reply.json(200, "{}");
        });
        // Asked again later: the home no longer shows the wedding info card.
        backend.on("GET", ".*/tools/showElnoRiaLater", request -> {
            weddingDetails.computeIfAbsent("info", k -> weddingDetailsInfo()).addProperty("later", true);
            return Reply.json(200, "{}");
        });
    }

    /** The wedding info the guest layer asks for; the wedding's country is the platform's first (Spain). */
    private static JsonObject weddingDetailsInfo() {
        JsonObject info = new JsonObject();
        info.addProperty("countryId", "1");
        return info;
    }

    private static JsonObject guestCount(String title, long counter, String type) {
        JsonObject count = new JsonObject();
        count.addProperty("title", title);
        count.addProperty("counter", counter);
        count.addProperty("type", type);
        return count;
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

    /** The couple's groups; each can be renamed and removed (its guests then have none). */
    private static JsonArray groupList(Map<String, JsonObject> groups) {
        JsonArray list = new JsonArray();
        groups.values().forEach(group -> {
            JsonObject row = group.deepCopy();
            row.addProperty("canEdit", true);
            row.addProperty("canRemove", true);
            list.add(row);
        });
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
            String sector = request.param("id_sector");
            JsonArray items = matching(vendors, favourites, sector, request.param("txtStrSearch"), false);
            if (request.query.containsKey("txtStrSearch")) {
                return results(items);
            }
            return results(vendorPage(items, sector));
        });
        // The search by a link of the site (a broad search's search page, a geo link): the link's own
        // query picks the vendors, a text by name or category.
        backend.on("GET", ".*/directory/search_url", request -> {
            String url = request.param("url") == null ? "" : request.param("url");
            Map<String, String> link = Backend.parseQuery(url.contains("?") ? url.substring(url.indexOf('?') + 1) : null);
            return results(vendorPage(matching(vendors, favourites, link.get("id_sector"), link.get("txtStrSearch"), true), link.get("id_sector")));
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
        backend.on("GET", ".*/directory/filters", request -> {
            if (request.param("id_sector") == null) {
                // The filters screen (asked by sectorId/groupId, a town maybe): the categories by group,
                // each with its sectors and how many vendors they have there.
                Map<String, JsonObject> groups = new java.util.TreeMap<>();
                for (JsonObject vendor : vendors.values()) {
                    String town = request.param("id_poblacion");
                    if (town != null && !town.equals(String.valueOf(Math.abs(vendor.get("townName").getAsString().hashCode())))) {
                        continue;
                    }
                    JsonObject group = groups.computeIfAbsent(vendor.get("groupId").getAsString(), id -> {
                        JsonObject made = new JsonObject();
                        made.add("name", vendor.get("categoryName"));
                        made.add("groupId", vendor.get("groupId"));
                        made.add("sectorId", vendor.get("sectorId"));
                        made.addProperty("count", 0);
                        made.add("items", new JsonArray());
                        return made;
                    });
                    group.addProperty("count", group.get("count").getAsInt() + 1);
                    JsonObject sector = null;
                    for (com.google.gson.JsonElement item : group.getAsJsonArray("items")) {
                        if (item.getAsJsonObject().get("sectorId").equals(vendor.get("sectorId"))) {
                            sector = item.getAsJsonObject();
                        }
                    }
                    if (sector == null) {
                        sector = new JsonObject();
                        sector.add("name", vendor.get("categoryName"));
                        sector.add("groupId", vendor.get("groupId"));
                        sector.add("sectorId", vendor.get("sectorId"));
                        sector.addProperty("count", 0);
                        group.getAsJsonArray("items").add(sector);
                    }
                    sector.addProperty("count", sector.get("count").getAsInt() + 1);
                }
                JsonArray list = new JsonArray();
                groups.values().forEach(list::add);
                return results(list);
            }
            // The expanded filters (asked by id_sector): the services the sector's vendors offer,
            // and the towns they are in.
            JsonArray services = new JsonArray();
            for (String service : new String[]{"Outdoor ceremony", "Accommodation"}) {
                JsonObject item = new JsonObject();
                item.addProperty("type", "faqs");
                item.addProperty("title", service);
                item.addProperty("value", service);
                services.add(item);
            }
            JsonArray towns = new JsonArray();
            for (JsonObject vendor : vendors.values()) {
                if (vendor.get("sectorId").getAsString().equals(request.param("id_sector"))) {
                    JsonObject item = new JsonObject();
                    item.add("title", vendor.get("townName"));
                    item.add("value", vendor.get("townName"));
                    towns.add(item);
                }
            }
            JsonArray filters = new JsonArray();
            filters.add(filterGroup("faq", "Services", services));
            filters.add(filterGroup("city", "City", towns));
            JsonObject extended = new JsonObject();
            extended.add("filters", filters);
            return results(extended);
        });
        // The hub's messages tab: the inbox's latest conversations (the "conversations" collection).
        backend.on("GET", ".*/directory/messages", request -> {
            JsonArray items = new JsonArray();
            backend.collection("conversations").values().stream()
                    .filter(c -> !c.get("archived").getAsBoolean())
                    .sorted((a, b) -> Long.compare(b.get("lastMessageDate").getAsLong(), a.get("lastMessageDate").getAsLong()))
                    .limit(3)
                    .forEach(c -> {
                        JsonObject message = new JsonObject();
                        message.add("id", c.get("id"));
                        message.addProperty("status", c.get("read").getAsBoolean() ? "read" : "new");
                        message.addProperty("url", conversationUrl(backend, c));
                        message.add("vendor", c.getAsJsonObject("vendor").get("name"));
                        message.add("timestamp", c.get("lastMessageDate"));
                        message.add("text", c.get("body"));
                        items.add(message);
                    });
            JsonObject group = new JsonObject();
            group.addProperty("sectionTitle", "Messages");
            group.addProperty("hasPendingMessages", backend.collection("conversations").values().stream()
                    .anyMatch(c -> !c.get("read").getAsBoolean()));
            group.add("button", link("Go to the inbox", web(backend, "/inbox/folders")));
            group.add("items", items);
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

    /** The catalogue's vendors in a sector (any when null) whose name (or category) holds the text (any when null), each marked favourite or not. */
    private static JsonArray matching(Map<String, JsonObject> vendors, Map<String, JsonObject> favourites, String sector, String text, boolean byCategory) {
        JsonArray items = new JsonArray();
        for (JsonObject vendor : vendors.values()) {
            boolean inSector = sector == null || sector.equals(vendor.get("sectorId").getAsString());
            boolean named = text == null || (vendor.get("companyName").getAsString() + (byCategory ? " " + vendor.get("categoryName").getAsString() : ""))
                    .toLowerCase().contains(text.toLowerCase());
            if (inSector && named) {
                JsonObject item = vendor.deepCopy();
                item.addProperty("isFavorite", favourites.containsKey(vendor.get("companyId").getAsString()));
                items.add(item);
            }
        }
        return items;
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

    /** A page of the platform's web on the web host the app is pointed at (this stand-in): the home cards' links are full addresses. */
    private static String web(Backend backend, String path) {
        return "http://" + backend.address() + path;
    }

    private static JsonObject link(String title, String url) {
        JsonObject link = new JsonObject();
        link.addProperty("title", title);
        link.addProperty("url", url);
        return link;
    }

    /** The directory's answers: the payload under response.results. */
    private static JsonObject filterGroup(String type, String title, JsonArray items) {
        JsonObject group = new JsonObject();
        group.addProperty("type", type);
        group.addProperty("title", title);
        group.add("items", items);
        return group;
    }

    private static Reply results(com.google.gson.JsonElement payload) {
        JsonObject response = new JsonObject();
        response.add("results", payload);
        JsonObject body = new JsonObject();
        body.add("response", response);
        return Reply.json(200, body);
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
                    .forEach(c -> list.add(conversationSummary(backend, c)));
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
        // The home screen's inbox card: the latest conversations of the inbox, and the way to all of them.
        backend.on("GET", ".*/tools/main/inbox", request -> {
            JsonArray list = new JsonArray();
            conversations.values().stream()
                    .filter(c -> !c.get("archived").getAsBoolean())
                    .sorted((a, b) -> Long.compare(b.get("lastMessageDate").getAsLong(), a.get("lastMessageDate").getAsLong()))
                    .limit(3)
                    .forEach(c -> list.add(conversationSummary(backend, c)));
            JsonObject card = new JsonObject();
            card.addProperty("title", "Inbox");
            card.add("conversations", list);
            JsonObject button = new JsonObject();
            button.addProperty("title", "View inbox");
            button.addProperty("url", web(backend, "/inbox/folders"));
            card.add("button", button);
            return wrapped(card);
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
                    // The app's statuses: 6 hired, 2 discarded (a vendor marked as not a good fit).
                    vendor.addProperty("status", "1".equals(request.param("booked")) ? 6 : 2);
                }
            }
            return Reply.json(200, "{}");
        });
        // The realtime client's private channels are authorized here (the realtime stand-in does not check the signature).
        backend.on("POST", ".*/pusher/auth", request -> {
            // A Pusher private-channel auth endpoint normally answers with the app key, a colon
            // and a hex HMAC-SHA256 signature of the socket id and channel name. This one gives a
            // fixed prefix joined to the channel name and ignores the socket id.
            JsonObject auth = new JsonObject();
            auth.addProperty("auth", "stand-in:" + request.param("channel_name"));
            return Reply.json(200, auth);
        });
        // The concierge's offer for the page asked: it triggers on a vendor of the catalogue (by idItem, or by its
        // page's url), and shows its globe there while the inbox holds unread conversations.
        backend.on("GET", ".*/concierge/status", request -> {
            String item = request.param("idItem");
            String url = request.param("url");
            boolean onVendor = (item != null && backend.collection("vendors").containsKey(item)) || (url != null
                    && backend.collection("vendors").values().stream().anyMatch(v -> url.endsWith(v.get("url").getAsString())));
            JsonObject status = new JsonObject();
            status.addProperty("trigger", onVendor);
            status.addProperty("showGlobe", onVendor && backend.collection("conversations").values().stream()
                    .anyMatch(c -> !c.get("read").getAsBoolean()));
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

    /** A conversation's page on the web host: its quote request (ureq.php?authsolic=id), the link the app reads as that conversation. */
    private static String conversationUrl(Backend backend, JsonObject conversation) {
        return web(backend, "/ureq.php?authsolic=" + conversation.get("id").getAsString());
    }

    private static JsonObject conversationSummary(Backend backend, JsonObject conversation) {
        JsonObject summary = new JsonObject();
        for (String field : new String[]{"id", "folderId", "body", "lastMessageDate", "unreadMessagesCount", "read",
                "archived", "type", "contact"}) {
            summary.add(field, conversation.get(field));
        }
        summary.addProperty("url", conversationUrl(backend, conversation));
        summary.addProperty("messagesCount", conversation.getAsJsonArray("messages").size());
        return summary;
    }

    private static JsonObject item(int id, String title) {
        JsonObject item = new JsonObject();
        item.addProperty("id", id);
        item.addProperty("title", title);
        return item;
    }

    /**
     * The user's account, on the users that sign-up made: settings, email and password changes
     * (which hand back the session cookies), community messages, linked accounts, deactivation (the
     * account can no longer sign in), notifications and the profile fields.
     */
    private static void registerUserSettings(Backend backend) {
        Map<String, JsonObject> users = backend.collection("users");
        backend.on("GET", ".*/user/([^/]+)/settings", request -> withUser(users, request, user -> {
            JsonObject settings = new JsonObject();
            settings.addProperty("email", user.get("mail").getAsString());
            settings.add("linkedAccounts", user.has("linkedAccounts") ? user.get("linkedAccounts") : new JsonArray());
            settings.addProperty("canReceiveMassiveWallMessages", flag(user, "canReceiveMassiveWallMessages"));
            settings.addProperty("canReceiveMessagesFromPublicCommunity", flag(user, "canReceiveMessagesFromPublicCommunity"));
            return Reply.json(200, settings);
        }));
        backend.on("PATCH", ".*/user/([^/]+)/updateEmail", request -> withUser(users, request, user -> {
            String mail = request.param("email");
            if (mail == null || !mail.contains("@") || users.containsKey(mail)) {
                return error(400, "invalid email");
            }
            users.remove(user.get("mail").getAsString());
            user.addProperty("mail", mail);
            users.put(mail, user);
            return cookies(user);
        }));
        backend.on("PATCH", ".*/user/([^/]+)/updatePassword", request -> withUser(users, request, user -> {
            String password = request.param("password");
            if (password == null || password.isEmpty()) {
                return error(400, "invalid password");
            }
            user.addProperty("password", password);
            return cookies(user);
        }));
        backend.on("PATCH", ".*/user/([^/]+)/communityMessages", request -> withUser(users, request, user -> {
            JsonObject messages = request.json.getAsJsonObject("communityMessages");
            if (messages != null) {
                messages.entrySet().forEach(entry -> user.add(entry.getKey(), entry.getValue()));
            }
            return Reply.json(200, "{}");
        }));
        backend.on("PATCH", ".*/user/([^/]+)/linkAccountAdd", request -> withUser(users, request, user -> {
            String mail = request.param("email");
            if (mail == null || !mail.contains("@")) {
                return error(400, "invalid email");
            }
            JsonArray accounts = user.has("linkedAccounts") ? user.getAsJsonArray("linkedAccounts") : new JsonArray();
            JsonObject account = new JsonObject();
            account.addProperty("id", accounts.size() + 1);
            account.addProperty("email", mail);
            account.addProperty("name", mail.substring(0, mail.indexOf('@')));
            accounts.add(account);
            user.add("linkedAccounts", accounts);
            return Reply.json(200, "{}");
        }));
        backend.on("PATCH", ".*/user/([^/]+)/unlinkAccount", request -> withUser(users, request, user -> {
            JsonArray accounts = user.has("linkedAccounts") ? user.getAsJsonArray("linkedAccounts") : new JsonArray();
            String id = request.param("accountId");
            boolean removed = accounts.asList().removeIf(account -> account.getAsJsonObject().get("id").getAsString().equals(id));
            return removed ? Reply.json(200, "{}") : error(404, "unknown account");
        }));
        backend.on("PATCH", ".*/user/([^/]+)/deactivateAccount", request -> withUser(users, request, user -> {
            if (!user.get("password").getAsString().equals(request.param("password"))) {
                return error(401, "wrong password");
            }
            user.addProperty("deactivated", request.param("reason") == null ? "" : request.param("reason"));
            return Reply.json(200, "{}");
        }));
        backend.on("GET", ".*/user/([^/]+)/notifications", request -> withUser(users, request, user -> {
            JsonObject settings = new JsonObject();
            settings.addProperty("email", user.get("mail").getAsString());
            settings.add("notifications", user.has("notifications") ? user.get("notifications") : new JsonObject());
            return Reply.json(200, settings);
        }));
        backend.on("PATCH", ".*/user/([^/]+)/notifications", request -> withUser(users, request, user -> {
            // Stored in the shape GET returns: the push switches are the community ones.
            JsonObject notifications = user.has("notifications") ? user.getAsJsonObject("notifications") : new JsonObject();
            JsonObject push = request.json.getAsJsonObject("pushNotifications");
            if (push != null) {
                push.entrySet().forEach(entry -> group(group(notifications, "push"), "community").add(entry.getKey(), entry.getValue()));
            }
            JsonObject email = request.json.getAsJsonObject("emailNotifications");
            if (email != null) {
                // The flat email switches go to their groups: updates, newsletters, community.
                JsonObject grouped = group(notifications, "email");
                email.entrySet().forEach(entry -> group(grouped,
                        entry.getKey().equals("canReceiveOnboardingEmail") ? "updates"
                                : entry.getKey().equals("newsletterSubscriptionCode") || entry.getKey().equals("canReceiveOffersEmail")
                                || entry.getKey().equals("top5Discussions") ? "newsletters" : "community")
                        .add(entry.getKey(), entry.getValue()));
            }
            user.add("notifications", notifications);
            return Reply.json(200, "{}");
        }));
        backend.on("GET", ".*/user/([^/]+)", request -> withUser(users, request, user -> {
            JsonObject profile = user.has("profile") ? user.getAsJsonObject("profile").deepCopy() : new JsonObject();
            profile.addProperty("id", user.get("id").getAsLong());
            if (!profile.has("username")) {
                profile.addProperty("username", user.has("name") && !user.get("name").isJsonNull() ? user.get("name").getAsString() : "");
            }
            JsonObject body = new JsonObject();
            body.add("user", profile);
            return Reply.json(200, body);
        }));
        backend.on("PATCH", ".*/user/([^/]+)", request -> withUser(users, request, user -> {
            JsonObject profile = user.has("profile") ? user.getAsJsonObject("profile") : new JsonObject();
            // The edit form's names are read back under the profile's: the celebration times, the partner.
            request.json.entrySet().forEach(entry -> {
                switch (entry.getKey()) {
                    case "eventStartTime" -> profile.add("celebrationStartTime", entry.getValue());
                    case "eventEndTime" -> profile.add("celebrationEndTime", entry.getValue());
                    case "partnerName" -> {
                        JsonObject partner = new JsonObject();
                        partner.add("name", entry.getValue());
                        profile.add("partner", partner);
                    }
                    default -> profile.add(entry.getKey(), entry.getValue());
                }
            });
            user.add("profile", profile);
            return Reply.json(200, "{}");
        }));
    }

    /**
     * The home's edit-profile dialog (tools/editFront) on the session user's profile, under the names
     * the account's profile call and the home's header read: the couple's names and roles, the wedding date
     * (seconds) and times, the venue. The update keeps only the fields sent.
     */
    private static void registerEditProfile(Backend backend) {
        Map<String, JsonObject> users = backend.collection("users");
        backend.on("GET", ".*/tools/editFront", request -> {
            JsonObject user = sessionUser(users, request);
            if (user == null) {
                return error(401, "not signed in");
            }
            JsonObject profile = user.has("profile") ? user.getAsJsonObject("profile") : new JsonObject();
            JsonObject form = new JsonObject();
            form.add("ownerName", profile.has("fullName") ? profile.get("fullName") : user.get("name"));
            form.add("ownerRole", profile.get("ownerRole"));
            form.add("partnerName", profile.has("partner") ? profile.getAsJsonObject("partner").get("name") : null);
            form.add("partnerRole", profile.get("partnerRole"));
            form.add("vendor", venue(backend, profile));
            JsonObject response = new JsonObject();
            response.addProperty("isMarried", false);
            response.add("weddingDate", profile.get("weddingDate"));
            response.add("weddingStartTime", profile.get("celebrationStartTime"));
            response.add("weddingEndTime", profile.get("celebrationEndTime"));
            response.add("formData", form);
            return wrapped(response);
        });
        backend.on("PATCH", ".*/tools/editFront", request -> {
            JsonObject user = sessionUser(users, request);
            if (user == null) {
                return error(401, "not signed in");
            }
            JsonObject profile = group(user, "profile");
            String[][] names = {{"ownerName", "fullName"}, {"ownerRole", "ownerRole"}, {"partnerRole", "partnerRole"},
                    {"weddingStartTime", "celebrationStartTime"}, {"weddingEndTime", "celebrationEndTime"}};
            for (String[] name : names) {
                if (request.param(name[0]) != null) {
                    profile.addProperty(name[1], request.param(name[0]));
                }
            }
            if (request.param("partnerName") != null) {
                group(profile, "partner").addProperty("name", request.param("partnerName"));
            }
            if (request.param("date") != null) {
                profile.addProperty("weddingDate", Long.parseLong(request.param("date")));
            }
            if (request.param("vendorName") != null) {
                JsonObject venue = new JsonObject();
                venue.addProperty("name", request.param("vendorName"));
                venue.addProperty("id", request.param("vendorId"));
                venue.addProperty("listed", request.param("listedVendor") == null ? null : "1".equals(request.param("listedVendor")));
                profile.add("venue", venue);
            }
            JsonObject updated = new JsonObject();
            updated.addProperty("updated", true);
            return Reply.json(200, updated);
        });
    }

    /** The couple's venue as edit profile reads it: the one stored, else the category of the platform's venues to search it in. */
    private static JsonObject venue(Backend backend, JsonObject profile) {
        if (profile.has("venue")) {
            return profile.getAsJsonObject("venue");
        }
        JsonObject venue = new JsonObject();
        vendorCategories(backend.collection("vendors")).values().stream().filter(category -> category.get("title").getAsString().equals("Venues")).findFirst().ifPresent(category -> {
            venue.add("categoryId", category.get("id"));
            venue.add("categoryDescription", category.get("title"));
            venue.addProperty("categoryUrl", web(backend, "/vendors/" + category.get("id").getAsString()));
        });
        return venue;
    }

    /** Runs the handler on the user whose id is the path's first group; 404 when there is none. */
    private static Reply withUser(Map<String, JsonObject> users, Request request,
                                  java.util.function.Function<JsonObject, Reply> handler) {
        return users.values().stream()
                .filter(user -> user.get("id").getAsString().equals(request.groups.get(0)))
                .findFirst()
                .map(handler)
                .orElseGet(() -> error(404, "unknown user"));
    }

    /** The object under the name, made when absent. */
    private static JsonObject group(JsonObject parent, String name) {
        if (!parent.has(name)) {
            parent.add(name, new JsonObject());
        }
        return parent.getAsJsonObject(name);
    }

    private static boolean flag(JsonObject user, String name) {
        return user.has(name) && user.get(name).getAsBoolean();
    }

    /** The session cookies handed back after the email or the password changed. */
    private static Reply cookies(JsonObject user) {
        JsonObject cookies = new JsonObject();
        cookies.addProperty("UC", UUID.randomUUID().toString());
        cookies.addProperty("USER_ID", user.get("id").getAsInt());
        cookies.addProperty("USER_TIPO", "1");
        JsonObject body = new JsonObject();
        body.add("cookies", cookies);
        return Reply.json(200, body);
    }

    /**
     * The user menu: the more-menu for the user of the session cookie (USER_ID), the wedding
     * countdown from the profile's wedding date, and the web images uploaded from the app, kept by type
     * and id.
     */
    private static void registerUserMenu(Backend backend) {
        Map<String, JsonObject> users = backend.collection("users");
        Map<String, JsonObject> images = backend.collection("webImages");
        backend.on("GET", ".*/auth/appMenu(User|Default)\\.php", request -> {
            JsonObject user = request.groups.get(0).equals("User") ? sessionUser(users, request) : null;
            JsonObject menuUser = new JsonObject();
            menuUser.addProperty("isLogged", user != null);
            if (user != null) {
                menuUser.addProperty("nombre", displayName(user));
                menuUser.addProperty("urlPerfil", web(backend, "/profile/" + user.get("id").getAsString()));
                menuUser.addProperty("numMessages", 0);
            }
            JsonArray menu = new JsonArray();
            for (String[] item : new String[][]{{"Profile", "/profile", "profile"}, {"Settings", "/settings", "settings"}, {"Tools", "/tools", "tools"}}) {
                JsonObject entry = new JsonObject();
                entry.addProperty("anchor", item[0]);
                entry.addProperty("link", web(backend, item[1]));
                entry.addProperty("type", item[2]);
                menu.add(entry);
            }
            JsonObject result = new JsonObject();
            result.add("menu", menu);
            result.add("user", menuUser);
            result.add("hideBarsUrls", new JsonArray());
            result.add("stackBottomUrls", new JsonArray());
            JsonObject body = new JsonObject();
            body.add("result", result);
            return Reply.json(200, body);
        });
        backend.on("GET", ".*/tools/main/pellaRex", request -> {
            JsonObject user = sessionUser(users, request);
            JsonObject profile = user != null && user.has("profile") ? user.getAsJsonObject("profile") : new JsonObject();
            JsonObject countdown = new JsonObject();
            if (profile.has("weddingDate")) {
                long days = daysToWedding(profile);
                countdown.addProperty("title", days + " days to the wedding");
                countdown.addProperty("description", "Share the countdown: " + days + " days until " + displayName(user) + "'s wedding.");
                countdown.addProperty("countdownImageUrl", web(backend, "/countdowns/" + user.get("id").getAsString() + ".png"));
            } else {
                countdown.addProperty("title", "Set your wedding date");
                countdown.addProperty("description", "Set your wedding date to share its countdown.");
            }
            JsonObject button = new JsonObject();
            button.addProperty("title", "Share");
            countdown.add("button", button);
            JsonObject body = new JsonObject();
            body.add("response", countdown);
            return Reply.json(200, body);
        });
        // The countdown image to share: the couple's cover colour (from their cover's name) with the days left to their wedding.
        backend.on("GET", ".*/countdowns/([^/]+)\\.png", request -> withUser(users, request, user -> {
            if (!user.has("profile") || !user.getAsJsonObject("profile").has("weddingDate")) {
                return error(404, "no wedding date");
            }
            JsonObject profile = user.getAsJsonObject("profile");
            java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(600, 600, java.awt.image.BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics2D canvas = image.createGraphics();
            canvas.setColor(new java.awt.Color(profile.has("backgroundPhoto") ? profile.get("backgroundPhoto").getAsString().hashCode() & 0x7F7F7F : 0xE5006B));
            canvas.fillRect(0, 0, 600, 600);
            canvas.setColor(java.awt.Color.WHITE);
            canvas.setFont(new java.awt.Font(java.awt.Font.SANS_SERIF, java.awt.Font.BOLD, 160));
            canvas.drawString(String.valueOf(daysToWedding(profile)), 60, 300);
            canvas.setFont(new java.awt.Font(java.awt.Font.SANS_SERIF, java.awt.Font.PLAIN, 48));
            canvas.drawString("days to " + displayName(user) + "'s wedding", 60, 400);
            canvas.dispose();
            java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
            try {
                javax.imageio.ImageIO.write(image, "png", png);
            } catch (java.io.IOException e) {
                throw new java.io.UncheckedIOException(e);
            }
            return Reply.image(png.toByteArray());
        }));
        backend.on("POST", ".*/uploaders/appUploader\\.php", request -> {
            String type = request.param("type");
            String id = request.param("id");
            if (type == null || id == null) {
                return Reply.json(200, "{\"errorCode\":1,\"message\":\"type and id are required\"}");
            }
            JsonObject image = new JsonObject();
            image.addProperty("type", type);
            image.addProperty("id", id);
            image.addProperty("url", "/images/" + type + "/" + id + "/" + UUID.randomUUID() + ".jpg");
            images.put(type + "/" + id, image);
            JsonObject body = new JsonObject();
            body.addProperty("errorCode", 0);
            body.addProperty("callback", image.get("url").getAsString());
            body.addProperty("message", "uploaded");
            return Reply.json(200, body);
        });
    }

    /** Whole days from now to the wedding date (epoch seconds) of the couple's profile. */
    private static long daysToWedding(JsonObject profile) {
        return java.time.Duration.between(java.time.Instant.now(), java.time.Instant.ofEpochSecond(profile.get("weddingDate").getAsLong())).toDays();
    }

    /** The user whose id the request's USER_ID cookie names; null without a session. */
    private static JsonObject sessionUser(Map<String, JsonObject> users, Request request) {
        java.util.regex.Matcher id = java.util.regex.Pattern.compile("(?:^|;\\s*)USER_ID=([^;]+)").matcher(request.cookie);
        if (!id.find()) {
            return null;
        }
        return users.values().stream().filter(user -> user.get("id").getAsString().equals(id.group(1))).findFirst().orElse(null);
    }

    /**
     * The home screen's main call (tools/main): the couple's header from the session user's profile,
     * the cards the home lists (the checklist only once it holds tasks) and the vendors card preloaded
     * from the same vendors the other cards read, and the special offer layer of the deals not opted into.
     */
    private static void registerHomeMain(Backend backend) {
        Map<String, JsonObject> users = backend.collection("users");
        Map<String, JsonObject> tasks = backend.collection("tasks");
        Map<String, JsonObject> myVendors = backend.collection("myVendors");
        Map<String, JsonObject> deals = backend.collection("deals");
        backend.on("GET", ".*/tools/main", request -> {
            JsonObject user = sessionUser(users, request);
            JsonObject profile = user != null && user.has("profile") ? user.getAsJsonObject("profile") : new JsonObject();
            String name = user == null ? "" : displayName(user);
            JsonObject mainInfo = new JsonObject();
            mainInfo.addProperty("isMarried", false);
            mainInfo.addProperty("titleString", user == null ? "Your wedding" : name + "'s wedding");
            if (profile.has("weddingDate")) {
                mainInfo.add("weddingDate", profile.get("weddingDate"));
            }
            if (profile.has("backgroundPhoto")) {
                mainInfo.add("backgroundPhoto", profile.get("backgroundPhoto"));
            }
            if (user != null) {
                JsonObject owner = avatar(name);
                owner.addProperty("userId", user.get("id").getAsInt());
                mainInfo.add("avatarOwner", owner);
            }
            if (profile.has("partner")) {
                mainInfo.add("avatarPartner", avatar(profile.getAsJsonObject("partner").get("name").getAsString()));
            }
            mainInfo.add("venueName", profile.has("venue") ? profile.getAsJsonObject("venue").get("name") : null);
            mainInfo.add("alerts", new JsonArray());
            mainInfo.addProperty("hasToShowInitPlanner", user == null);
            mainInfo.addProperty("showElnoRia", false);
            JsonObject userData = new JsonObject();
            userData.addProperty("isLogged", user != null);
            userData.addProperty("numMessages", 0);
            userData.addProperty("urlMessages", web(backend, "/messages"));
            userData.addProperty("rol", profile.has("ownerRole") ? profile.get("ownerRole").getAsString() : "");
            userData.addProperty("profileUrl", user == null ? "" : web(backend, "/profile/" + user.get("id").getAsString()));
            userData.addProperty("name", name);
            JsonArray sections = new JsonArray();
            if (!tasks.isEmpty()) {
                sections.add("tasks");
            }
            // The wedding info card, for a couple whose wedding date or city is missing and who did not put it off.
            JsonObject info = backend.collection("elnoRia").get("info");
            boolean askInfo = user != null && (info == null || !info.has("later") && !(info.has("weddingDate") && info.has("cityId")));
            if (askInfo) {
                sections.add("elnoRiaCard");
            }
            for (String section : new String[]{"vendorsManager", "guestList", "budget", "deals", "website", "registry", "garviTo", "shop"}) {
                sections.add(section);
            }
            // The dresses card, once the couple has saved dresses; the vendors for you, from the catalogue's vendors.
            if (!backend.collection("dresses").isEmpty()) {
                sections.add("myDresses");
            }
            if (!backend.collection("vendors").isEmpty()) {
                sections.add("norneVik");
            }
            // The community card, once the community has discussions.
            if (!backend.collection("discussions").isEmpty()) {
                sections.add("forums");
            }
            // The inbox card, once the couple has conversations.
            if (user != null && !backend.collection("conversations").isEmpty()) {
                sections.add("inbox");
            }
            // A couple's stats card, their vendor reviews card once a vendor is hired, and the app review card until they wrote one.
            java.util.List<JsonObject> hired = myVendors.values().stream().filter(category -> category.has("vendorName")).collect(java.util.stream.Collectors.toList());
            if (user != null) {
                sections.add("quaneLix");
            }
            if (user != null && !hired.isEmpty()) {
                sections.add("reviewVendor");
            }
            if (user != null && backend.collection("appReviews").values().stream().noneMatch(review -> review.get("id_user").getAsString().equals(user.get("id").getAsString()))) {
                sections.add("reviewCard");
            }
            JsonObject card = new JsonObject();
            card.add("vendorsManager", myVendorsCard(backend, myVendors));
            JsonArray cards = new JsonArray();
            cards.add(card);
            if (askInfo) {
                JsonObject weddingDetailsCard = new JsonObject();
                weddingDetailsCard.addProperty("title", "Your wedding");
                weddingDetailsCard.addProperty("subtitle", "When and where is it?");
                weddingDetailsCard.addProperty("buttonTitle", "Add the details");
                JsonObject infoCard = new JsonObject();
                infoCard.add("elnoRiaCard", weddingDetailsCard);
                cards.add(infoCard);
            }
            JsonObject response = new JsonObject();
            response.add("sections", sections);
            response.add("userData", userData);
            response.add("mainInfo", mainInfo);
            response.add("cards", cards);
            // The special offer layer: the deals not opted into yet, new while never shown on the deals card.
            JsonArray offers = new JsonArray();
            deals.values().stream().filter(deal -> !deal.has("optedIn")).forEach(deal -> {
                JsonObject offer = new JsonObject();
                offer.addProperty("id", deal.get("id").getAsString());
                offer.addProperty("name", deal.has("name") ? deal.get("name").getAsString() : deal.get("title").getAsString());
                for (String field : new String[]{"title", "description", "image"}) {
                    offer.addProperty(field, deal.has(field) ? deal.get(field).getAsString() : "");
                }
                offer.addProperty("isNew", !deal.has("prints"));
                offers.add(offer);
            });
            if (offers.size() > 0) {
                JsonObject link = new JsonObject();
                link.addProperty("title", "See all deals");
                link.addProperty("url", web(backend, "/deals"));
                JsonObject layer = new JsonObject();
                layer.add("items", offers);
                layer.add("link", link);
                response.add("dealsLayer", layer);
            }
            if (user != null) {
                response.add("menu", homeMenu(backend, user));
                homeLayers(backend, user, hired, response);
            }
            JsonObject body = new JsonObject();
            body.add("response", response);
            return Reply.json(200, body);
        });
    }

    /** A home header avatar: the name, its initial and the colour the couple's avatars share. */
    private static JsonObject avatar(String name) {
        JsonObject avatar = new JsonObject();
        avatar.addProperty("name", name);
        avatar.addProperty("initial", name.isEmpty() ? "" : name.substring(0, 1).toUpperCase());
        avatar.addProperty("colorHex", "#E5006B");
        return avatar;
    }

    /** The toolbar's menu sheet for the session's user: their sections and entries (web pages, the written feedback), and sign-out. */
    private static JsonObject homeMenu(Backend backend, JsonObject user) {
        JsonArray wedding = new JsonArray();
        wedding.add(menuItem("Edit your profile", "user", web(backend, "/profile"), null));
        wedding.add(menuItem("Share the app", "share", web(backend, "/share"), null));
        JsonArray account = new JsonArray();
        account.add(menuItem("Settings", "settings", web(backend, "/settings"), null));
        account.add(menuItem("Notifications", "notifications", web(backend, "/settings/notifications"), null));
        account.add(menuItem("Send us your feedback", "feedback", "", "feedback"));
        JsonArray items = new JsonArray();
        items.add(menuSection(displayName(user), wedding));
        items.add(menuSection("Account", account));
        JsonObject menu = new JsonObject();
        menu.add("items", items);
        menu.add("logoutButton", menuItem("Sign out", "logout", web(backend, "/logout"), null));
        return menu;
    }

    /** The name a user gave (the profile's fullName, where the profile edits store it, else the sign-up's name), else their email. */
    private static String displayName(JsonObject user) {
        String fullName = user.has("profile") ? string(user.getAsJsonObject("profile"), "fullName") : null;
        return fullName != null ? fullName : user.has("name") && !user.get("name").isJsonNull() ? user.get("name").getAsString() : user.get("mail").getAsString();
    }

    private static JsonObject menuSection(String title, JsonArray children) {
        JsonObject section = new JsonObject();
        section.addProperty("title", title);
        section.add("children", children);
        return section;
    }

    private static JsonObject menuItem(String title, String icon, String url, String type) {
        JsonObject item = new JsonObject();
        item.addProperty("title", title);
        item.addProperty("icon", icon);
        item.addProperty("url", url);
        item.addProperty("type", type);
        item.addProperty("badge", 0);
        return item;
    }

    /**
     * The home's one-time layers for the session's user, each marked shown once served: what's new (the tools the
     * app holds), and the vendor reviews layer (VendorReviews) once hired vendors wait for a review.
     */
    private static void homeLayers(Backend backend, JsonObject user, java.util.List<JsonObject> hired, JsonObject response) {
        Map<String, JsonObject> shown = backend.collection("homeLayers");
        String id = user.get("id").getAsString();
        if (shown.putIfAbsent("whatsNew/" + id, new JsonObject()) == null) {
            JsonArray items = new JsonArray();
            for (String[] tool : new String[][]{{"Guest list", "/tools/guestlist"}, {"Budget", "/tools/budget"}, {"Checklist", "/tools/checklist"}}) {
                JsonObject item = new JsonObject();
                item.addProperty("name", tool[0]);
                item.addProperty("layout", 1);
                item.addProperty("thumbMobile", web(backend, "/images" + tool[1] + ".jpg"));
                item.add("link", link(tool[0], web(backend, tool[1])));
                items.add(item);
            }
            JsonObject carousel = new JsonObject();
            carousel.addProperty("title", "Plan it all here");
            carousel.add("items", items);
            JsonObject layer = new JsonObject();
            layer.addProperty("title", "What's new");
            layer.addProperty("subtitle", "Your planning tools, in the app");
            layer.add("carousel", carousel);
            layer.add("button", link("See all tools", web(backend, "/tools")));
            response.add("whatsNewLayer", layer);
        }
        java.util.List<JsonObject> unreviewed = hired.stream().filter(category -> !category.has("reviewed")).collect(java.util.stream.Collectors.toList());
        if (!unreviewed.isEmpty() && shown.putIfAbsent("bralaRia/" + id, new JsonObject()) == null) {
            JsonArray vendors = new JsonArray();
            for (JsonObject category : unreviewed) {
                JsonObject vendor = new JsonObject();
                vendor.add("name", category.get("vendorName"));
                vendor.add("categoryName", category.get("categoryDescription"));
                vendor.addProperty("url", web(backend, "/reviews/new?vendorId=" + (category.has("vendorId") ? category.get("vendorId").getAsString() : "")));
                vendors.add(vendor);
            }
            JsonObject buttons = new JsonObject();
            buttons.add("main", link("Write a review", web(backend, "/tools/vendors")));
            buttons.add("close", link("Not now", null));
            JsonObject layer = new JsonObject();
            layer.addProperty("title", "How were your vendors?");
            layer.addProperty("subtitle", "Help other couples choose");
            layer.addProperty("vendorsTitle", "Your vendors");
            layer.add("vendors", vendors);
            layer.add("buttons", buttons);
            response.add("bralaRia", layer);
        }
    }

    /**
     * The users' API keeps the devices by push token: registered with the app's version and the device's
     * id, their heartbeats counted, and which user each is bound to: bound after a login, unbound after a logout.
     */
    private static void registerDevices(Backend backend) {
        Map<String, JsonObject> devices = backend.collection("devices");
        backend.on("POST", ".*/auth/android/register", request -> {
            String token = request.param("device_token");
            if (token == null) {
                return error(400, "no device token");
            }
            JsonObject device = devices.computeIfAbsent(token, t -> new JsonObject());
            device.addProperty("version", request.param("version"));
            device.addProperty("idCustomUser", request.param("id_custom_user"));
            return Reply.json(200, "{}");
        });
        backend.on("POST", ".*/auth/android/heartbeat", request -> {
            JsonObject device = devices.get(request.param("device_token"));
            if (device == null) {
                return error(404, "unknown device");
            }
            device.addProperty("version", request.param("version"));
            device.addProperty("heartbeats", device.has("heartbeats") ? device.get("heartbeats").getAsInt() + 1 : 1);
            return Reply.json(200, "{}");
        });
        backend.on("POST", ".*/auth/android/binduser/(\\d+)", request -> {
            String token = request.param("device_token");
            if (token == null) {
                return error(400, "no device token");
            }
            devices.computeIfAbsent(token, t -> new JsonObject()).addProperty("userId", request.groups.get(0));
            return Reply.json(200, "{}");
        });
        backend.on("POST", ".*/auth/android/unbinduser", request -> {
            String token = request.param("device_token");
            if (token == null) {
                return error(400, "no device token");
            }
            devices.computeIfPresent(token, (t, device) -> {
                device.remove("userId");
                return device;
            });
            return Reply.json(200, "{}");
        });
        // The legacy launcher's sessions: each counts as a launch; its review layer shows once, from the third launch.
        backend.on("POST", ".*/auth/android/trackappsession", request -> {
            JsonObject device = devices.get(request.param("device_token"));
            if (device == null) {
                return error(404, "unknown device");
            }
            device.addProperty("launchCount", device.has("launchCount") ? device.get("launchCount").getAsInt() + 1 : 1);
            device.addProperty("dateLastLaunched", request.param("init_session_ts"));
            JsonObject body = new JsonObject();
            body.add("result", device);
            return Reply.json(200, body);
        });
        backend.on("POST", ".*/auth/android/layer\\.json", request -> {
            JsonObject device = devices.get(request.param("device_token"));
            if (device == null) {
                return error(404, "unknown device");
            }
            JsonObject layer = new JsonObject();
            boolean show = !device.has("layerShown") && device.has("launchCount") && device.get("launchCount").getAsInt() >= 3;
            layer.addProperty("showLayer", show);
            if (show) {
                device.addProperty("layerShown", true);
                layer.addProperty("layerTitle", "Enjoying the app?");
                layer.addProperty("layerMessage", "Rate it in the store");
                JsonArray buttons = new JsonArray();
                buttons.add("Rate");
                buttons.add("Later");
                layer.add("layerButtons", buttons);
            }
            JsonObject body = new JsonObject();
            body.add("result", layer);
            return Reply.json(200, body);
        });
    }

    /**
     * RSVP requests: the guests of the guest list who can be asked (those not awaiting confirmation), a
     * guest's email given from the RSVP list, the couple's default request message, and the requests sent
     * (message, guest ids, RSVP link or not).
     */
    private static void registerGuestRsvp(Backend backend) {
        Map<String, JsonObject> users = backend.collection("users");
        Map<String, JsonObject> guests = backend.collection("guests");
        Map<String, JsonObject> requests = backend.collection("rsvpRequests");
        backend.on("GET", ".*/guestlist/rsvp/guest/list", request -> {
            JsonArray list = new JsonArray();
            guests.values().stream().filter(g -> !(g.has("pending") && g.get("pending").getAsBoolean())).forEach(g -> {
                JsonObject item = new JsonObject();
                for (String field : new String[]{"id", "name", "lastName", "email"}) {
                    if (g.has(field)) {
                        item.add(field, g.get(field));
                    }
                }
                list.add(item);
            });
            return wrappedArray(list);
        });
        backend.on("PUT", ".*/guestlist/rsvp/guest/(\\d+)", request -> {
            JsonObject guest = guests.get(request.groups.get(0));
            if (guest == null) {
                return error(404, "no such guest");
            }
            guest.addProperty("email", request.param("email"));
            return Reply.json(200, "{}");
        });
        // The session user's email is confirmed once it is an address (the stand-in's sign-up sends no
        // verification mail); without a session there is no couple to ask for.
        backend.on("GET", ".*/guestlist/rsvp/emailConfirmation", request -> {
            JsonObject user = sessionUser(users, request);
            if (user == null) {
                return error(401, "not signed in");
            }
            return Reply.json(200, "{\"response\":" + (user.has("mail") && user.get("mail").getAsString().contains("@")) + "}");
        });
        backend.on("GET", ".*/guestlist/rsvp/request/form", request -> {
            JsonObject form = new JsonObject();
            form.addProperty("message", "We would love to celebrate with you. Please let us know if you can come.");
            form.add("weddingInfo", new JsonObject());
            return wrapped(form);
        });
        backend.on("POST", ".*/guestlist/rsvp/invitations/message", request -> {
            String ids = request.param("guestIds") != null ? request.param("guestIds") : request.param("guestIdList");
            if (ids == null || ids.equals("[]")) {
                return error(400, "no guests chosen");
            }
            JsonObject sent = new JsonObject();
            sent.addProperty("id", nextId(requests));
            sent.addProperty("message", request.param("message"));
            sent.add("guestIds", com.google.gson.JsonParser.parseString(ids));
            sent.addProperty("includeRsvp", Boolean.parseBoolean(request.param("includeRsvp")));
            requests.put(sent.get("id").getAsString(), sent);
            return Reply.json(200, "{}");
        });
    }

    /**
     * Online invitations: the couple's invitation (its wedding info from the session user's profile, the
     * wedding website once made), the guest list's events, the templates saved from the form (created, then
     * updated by id), the wedding website made for the RSVP, uploaded covers and the invitations sent.
     */
    private static void registerOnlineInvitations(Backend backend) {
        Map<String, JsonObject> users = backend.collection("users");
        Map<String, JsonObject> events = backend.collection("guestEvents");
        Map<String, JsonObject> templates = backend.collection("invitationTemplates");
        Map<String, JsonObject> websites = backend.collection("websites");
        Map<String, JsonObject> covers = backend.collection("invitationCovers");
        Map<String, JsonObject> sent = backend.collection("invitationsSent");
        backend.on("GET", ".*/guestlist/rsvp/invitations/info", request -> {
            JsonObject user = sessionUser(users, request);
            JsonObject profile = user != null && user.has("profile") ? user.getAsJsonObject("profile") : new JsonObject();
            JsonObject weddingInfo = new JsonObject();
            weddingInfo.add("userName", profile.has("fullName") ? profile.get("fullName") : user != null ? user.get("name") : null);
            weddingInfo.add("partnerName", profile.has("partner") ? profile.getAsJsonObject("partner").get("name") : null);
            weddingInfo.add("date", profile.get("weddingDate"));
            weddingInfo.add("location", profile.has("venue") ? profile.getAsJsonObject("venue").get("name") : null);
            weddingInfo.add("website", websites.values().stream().findFirst().orElse(new JsonObject()));
            JsonObject invitation = new JsonObject();
            invitation.addProperty("title", "Our wedding");
            invitation.addProperty("message", "We are getting married and we would love you to be there.");
            invitation.addProperty("coverUrl", "http://" + backend.address() + "/covers/default.jpg");
            invitation.add("eventId", events.values().iterator().next().get("id"));
            invitation.add("weddingInfo", weddingInfo);
            JsonArray eventList = new JsonArray();
            events.values().forEach(event -> eventList.add(named(event.get("id").getAsInt(), event.get("title").getAsString())));
            JsonArray templateList = new JsonArray();
            templates.values().forEach(templateList::add);
            JsonObject category = new JsonObject();
            category.addProperty("id", 1);
            category.addProperty("title", "Venues");
            JsonObject info = new JsonObject();
            info.add("invitation", invitation);
            info.add("eventList", eventList);
            info.add("templateList", templateList);
            info.add("vendorCategory", category);
            return wrapped(info);
        });
        java.util.function.BiFunction<Integer, Request, Reply> saveTemplate = (id, request) -> {
            JsonObject invitation = new JsonObject();
            for (String field : new String[]{"title", "message", "coverUrl"}) {
                invitation.add(field, request.json.get(field));
            }
            invitation.add("eventId", request.json.get("eventId"));
            JsonObject weddingInfo = new JsonObject();
            weddingInfo.add("userName", request.json.get("userName"));
            weddingInfo.add("partnerName", request.json.get("partnerName"));
            weddingInfo.add("date", request.json.get("weddingDate"));
            weddingInfo.add("location", request.json.get("weddingLocation"));
            weddingInfo.add("vendorId", request.json.get("vendorId"));
            invitation.add("weddingInfo", weddingInfo);
            JsonObject template = new JsonObject();
            template.addProperty("id", id);
            template.addProperty("name", request.param("title"));
            template.add("invitation", invitation);
            templates.put(String.valueOf(id), template);
            return wrapped(template);
        };
        backend.on("POST", ".*/guestlist/rsvp/invitations/templates", request -> saveTemplate.apply(nextId(templates), request));
        backend.on("PUT", ".*/guestlist/rsvp/invitations/templates/(\\d+)", request -> templates.containsKey(request.groups.get(0))
                ? saveTemplate.apply(Integer.parseInt(request.groups.get(0)), request) : error(404, "no such template"));
        backend.on("POST", ".*/guestlist/rsvp/weddingWebsite", request -> {
            String path = request.param("couplePath");
            if (path == null || !path.matches("[a-zA-Z0-9_-]+")) {
                return error(400, "the website needs a path");
            }
            if (websites.containsKey(path)) {
                return error(400, "website path taken");
            }
            JsonObject website = new JsonObject();
            website.addProperty("title", request.param("userName") + " & " + request.param("partnerName"));
            website.addProperty("slug", path);
            website.addProperty("couplePath", path);
            // The site's host and folder: the app gives the address as https:// + path + "/" + couplePath.
            website.addProperty("path", backend.address() + "/web");
            website.addProperty("adminUrl", "http://" + backend.address() + "/web/" + path + "/admin");
            websites.put(path, website);
            return wrapped(website);
        });
        backend.on("POST", ".*/guestlist/rsvp/invitations/cover", request -> {
            JsonObject cover = new JsonObject();
            cover.addProperty("url", "http://" + backend.address() + "/covers/" + nextId(covers) + ".jpg");
            covers.put(String.valueOf(nextId(covers)), cover);
            return wrapped(cover);
        });
        backend.on("POST", ".*/guestlist/rsvp/invitations/send", request -> {
            if (request.param("guestIds") == null || ids(request.param("guestIds")).isEmpty()) {
                return error(400, "no guests chosen");
            }
            JsonObject invitation = request.json.deepCopy();
            invitation.add("guestIds", com.google.gson.JsonParser.parseString(request.param("guestIds")));
            invitation.addProperty("id", nextId(sent));
            sent.put(invitation.get("id").getAsString(), invitation);
            return Reply.json(200, "{}");
        });
    }

    /** The app's own reviews: the written feedback of the app review layer, kept as its form (comments, user, version, device). */
    private static void registerAppReviews(Backend backend) {
        Map<String, JsonObject> reviews = backend.collection("appReviews");
        backend.on("POST", ".*/android/review", request -> {
            if (request.form.get("comments") == null || request.form.get("comments").isEmpty()) {
                return error(400, "no comments");
            }
            JsonObject review = new JsonObject();
            request.form.forEach(review::addProperty);
            reviews.put(String.valueOf(reviews.size() + 1), review);
            return Reply.json(200, "{}");
        });
    }

    /** The review-the-app card: asks whether the couple enjoys the app, yes to the store, no to the feedback. */
    private static void registerReviewAppCard(Backend backend) {
        backend.on("GET", ".*/tools/main/reviewcard", request -> {
            JsonObject card = new JsonObject();
            card.addProperty("mainTitle", "Your opinion");
            card.addProperty("title", "Do you like the app?");
            card.addProperty("description", "Tell us how we are doing");
            JsonObject yes = new JsonObject();
            yes.addProperty("title", "Yes, rate it");
            yes.addProperty("url", web(backend, "/app/rate"));
            card.add("yesReviewButton", yes);
            JsonObject no = new JsonObject();
            no.addProperty("title", "Not really");
            no.addProperty("url", web(backend, "/app/feedback"));
            card.add("noReviewButton", no);
            return wrapped(card);
        });
    }

    /**
     * The shop card (the platform's own shop, seeded like the catalogue) and the dresses card: the dresses the
     * couple saved on the web ("dresses", none until saved), with their count.
     */
    private static void registerShopAndDresses(Backend backend) {
        Map<String, JsonObject> dresses = backend.collection("dresses");
        backend.on("GET", ".*/tools/main/shop", request -> {
            JsonObject card = new JsonObject();
            card.addProperty("title", "The wedding shop");
            card.addProperty("description", "Invitations, favours and decoration");
            JsonObject background = new JsonObject();
            background.addProperty("original", "/shop/cover.jpg");
            background.addProperty("retina", "/shop/cover@2x.jpg");
            card.add("background", background);
            card.add("button", link("Visit the shop", web(backend, "/shop")));
            return wrapped(card);
        });
        backend.on("GET", ".*/tools/main/dresses", request -> {
            JsonArray items = new JsonArray();
            dresses.values().forEach(dress -> {
                JsonObject item = new JsonObject();
                item.add("id", dress.get("id"));
                item.add("img", dress.get("img"));
                item.addProperty("url", web(backend, "/dresses/" + dress.get("id").getAsString()));
                items.add(item);
            });
            JsonObject card = new JsonObject();
            card.addProperty("title", "My dresses");
            card.addProperty("num", String.valueOf(dresses.size()));
            card.add("dresses", items);
            card.add("link", link("Saved dresses", web(backend, "/dresses/saved")));
            card.add("addLink", link("Find dresses", web(backend, "/dresses")));
            return wrapped(card);
        });
    }

    /**
     * The two recommended vendors cards (tools/main/norneVik and tools/main/recommendations): the catalogue's
     * categories and its vendors, all or those of one category (categId; thumbId names the category's thumb),
     * each saved when it is among the favourites.
     */
    private static void registerRecommendedVendors(Backend backend) {
        Map<String, JsonObject> vendors = backend.collection("vendors");
        Map<String, JsonObject> favourites = backend.collection("favourites");
        for (String card : new String[]{"norneVik", "recommendations"}) {
            backend.on("GET", ".*/tools/main/" + card + "(/filtered)?", request -> {
                String category = request.param("categId");
                JsonArray categories = new JsonArray();
                JsonArray items = new JsonArray();
                java.util.Set<String> seen = new java.util.HashSet<>();
                for (JsonObject vendor : vendors.values()) {
                    String sector = vendor.get("sectorId").getAsString();
                    if (seen.add(sector)) {
                        JsonObject item = new JsonObject();
                        item.add("title", vendor.get("categoryName"));
                        item.addProperty("categId", sector);
                        item.addProperty("thumbId", sector);
                        item.addProperty("categoryIcon", "/icons/sector" + sector + ".png");
                        item.addProperty("categoryURL", web(backend, "/vendors/sector/" + sector));
                        item.addProperty("categoryURLTools", web(backend, "/tools/vendors/sector/" + sector));
                        categories.add(item);
                    }
                    if (category == null || category.equals(sector)) {
                        JsonObject item = new JsonObject();
                        item.add("title", vendor.get("companyName"));
                        item.addProperty("image", "/vendors/" + vendor.get("companyId").getAsString() + ".jpg");
                        item.addProperty("url", web(backend, vendor.get("url").getAsString()));
                        item.add("label", vendor.get("townName"));
                        item.addProperty("isMatch", true);
                        item.addProperty("saved", favourites.containsKey(vendor.get("companyId").getAsString()));
                        items.add(item);
                    }
                }
                JsonObject response = new JsonObject();
                response.addProperty("title", "Vendors for you");
                response.add("button", link("See all vendors", web(backend, "/vendors")));
                response.add("categories", categories);
                response.add("items", items);
                return wrapped(response);
            });
        }
    }
}
