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
        registerUserSettings(backend);
        registerUserMenu(backend);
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
            if (user == null || !user.get("password").getAsString().equals(request.param("password"))
                    || user.has("deactivated")) {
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
     * The user's account (P09), on the users that sign-up made: settings, email and password changes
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
     * The user menu (P09): the more-menu for the user of the session cookie (USER_ID), the wedding
     * countdown from the profile's wedding date, and the web images uploaded from the app, kept by type
     * and id.
     */
    private static void registerUserMenu(Backend backend) {
        Map<String, JsonObject> users = backend.collection("users");
        Map<String, JsonObject> images = backend.collection("webImages");
        backend.on("GET", ".*/auth/appMenuUser\\.php", request -> {
            JsonObject user = sessionUser(users, request);
            JsonObject menuUser = new JsonObject();
            menuUser.addProperty("isLogged", user != null);
            if (user != null) {
                menuUser.addProperty("nombre", user.has("name") && !user.get("name").isJsonNull() ? user.get("name").getAsString() : user.get("mail").getAsString());
                menuUser.addProperty("urlPerfil", "/profile/" + user.get("id").getAsString());
                menuUser.addProperty("numMessages", 0);
            }
            JsonArray menu = new JsonArray();
            for (String[] item : new String[][]{{"Profile", "/profile", "profile"}, {"Settings", "/settings", "settings"}, {"Tools", "/tools", "tools"}}) {
                JsonObject entry = new JsonObject();
                entry.addProperty("anchor", item[0]);
                entry.addProperty("link", item[1]);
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
                long days = java.time.Duration.between(java.time.Instant.now(),
                        java.time.Instant.ofEpochSecond(profile.get("weddingDate").getAsLong())).toDays();
                countdown.addProperty("title", days + " days to the wedding");
            } else {
                countdown.addProperty("title", "Set your wedding date");
            }
            JsonObject button = new JsonObject();
            button.addProperty("title", "Share");
            countdown.add("button", button);
            JsonObject body = new JsonObject();
            body.add("response", countdown);
            return Reply.json(200, body);
        });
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

    /** The user whose id the request's USER_ID cookie names; null without a session. */
    private static JsonObject sessionUser(Map<String, JsonObject> users, Request request) {
        java.util.regex.Matcher id = java.util.regex.Pattern.compile("(?:^|;\\s*)USER_ID=([^;]+)").matcher(request.cookie);
        if (!id.find()) {
            return null;
        }
        return users.values().stream().filter(user -> user.get("id").getAsString().equals(id.group(1))).findFirst().orElse(null);
    }
}
