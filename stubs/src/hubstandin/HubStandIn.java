/*
 * Stand-in for the SoldaTro hub: a small working replacement, on this machine, of the REST server
 * that the app reaches through HubConfiguration (its setting soldatro.hub.address). It answers
 * the URLs the app calls with the JSON that the app's Jackson types read and write, stores what
 * it is sent and answers from what it stored; the weight measures it receives it publishes on the
 * message broker (RabbitMQ), as the hub does. Started as `HubStandIn <port> <dataFolder>` on
 * 127.0.0.1; the data folder, what it holds and the URLs are described in README.md beside
 * this file.
 */
package hubstandin;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.rabbitmq.client.AMQP;
import com.rabbitmq.client.Channel;
import com.rabbitmq.client.Connection;
import com.rabbitmq.client.ConnectionFactory;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.time.Instant;
import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.TimeoutException;

public class HubStandIn {

	/** File of the data folder where the stand-in keeps what it was sent. */
	public static final String STATE_FILE = "hub-state.json";

	/** Story id of the registration of a personal trainer (UserAccountRegistrationStory). */
	private static final String PERSONAL_TRAINER_REGISTRATION_STORY = "maa1.1.2";

	/** Story id of a practicer's new weight measure (ApplicationProcess.ADD_PRACTICER_WEIGHT_MEASURE). */
	private static final String ADD_PRACTICER_WEIGHT_MEASURE_STORY = "mpp1.1.1";

	private static final ObjectMapper JSON = new ObjectMapper();

	private final Path dataFolder;
	/** accounts (by login), sessions, invitations, debriefings (by id), preparedTemplates (by id). */
	private final ObjectNode state;
	/** Contracts and tasks that other parties created, read from the data folder at start. */
	private final ArrayNode contracts;
	private final ArrayNode tasks;
	private HttpServer server;

	private HubStandIn(Path dataFolder) throws IOException {
		this.dataFolder = dataFolder.toAbsolutePath().normalize();
		Files.createDirectories(this.dataFolder);
		Path stateFile = this.dataFolder.resolve(STATE_FILE);
		this.state = Files.exists(stateFile) ? (ObjectNode) JSON.readTree(stateFile.toFile()) : JSON.createObjectNode();
		for (String part : new String[] { "accounts", "sessions", "debriefings", "preparedTemplates" }) {
			if (!this.state.has(part)) {
				this.state.putObject(part);
			}
		}
		if (!this.state.has("invitations")) {
			this.state.putArray("invitations");
		}
		this.contracts = readArray("contracts.json");
		this.tasks = readArray("tasks.json");
		for (JsonNode debriefing : readArray("debriefings.json")) {
			ObjectNode debriefings = (ObjectNode) this.state.get("debriefings");
			if (!debriefings.has(debriefing.path("id").asText())) {
				debriefings.set(debriefing.path("id").asText(), debriefing);
			}
		}
	}

	/**
	 * Starts the stand-in on 127.0.0.1.
	 * 
	 * @param port The port, 0 for a free one.
	 * @param dataFolder The folder of its input files and of what it stores.
	 */
	public static HubStandIn start(int port, Path dataFolder) throws IOException {
		HubStandIn hub = new HubStandIn(dataFolder);
		hub.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		hub.server.createContext("/", exchange -> {
			try {
				hub.handle(exchange);
			} catch (RuntimeException | IOException e) {
				hub.send(exchange, 400, JSON.createObjectNode().put("error", String.valueOf(e)));
			} finally {
				exchange.close();
			}
		});
		hub.server.start();
		return hub;
	}

	public int getPort() {
		return this.server.getAddress().getPort();
	}

	public void stop() {
		this.server.stop(0);
	}

	public static void main(String[] args) throws IOException {
		if (args.length != 2) {
			System.err.println("usage: HubStandIn <port> <dataFolder>");
			System.exit(2);
		}
		HubStandIn hub = start(Integer.parseInt(args[0]), Paths.get(args[1]));
		System.out.println("SoldaTro hub stand-in on http://127.0.0.1:" + hub.getPort() + " with data in " + hub.dataFolder
				+ "; point the app at it with -Dsoldatro.hub.address=http://127.0.0.1:" + hub.getPort());
	}

	private synchronized void handle(HttpExchange exchange) throws IOException {
		String method = exchange.getRequestMethod();
		String path = exchange.getRequestURI().getPath().replaceAll("/{2,}", "/");
		if (path.startsWith("/media/") || path.startsWith("/video/")) {
			media(exchange, method, path);
			return;
		}
		int services = path.indexOf("/services/");
		String route = method + " " + (services < 0 ? path : path.substring(services));
		Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
		switch (route) {
		case "GET /services/status":
			send(exchange, 200, JSON.createObjectNode().put("status", "UP"));
			break;
		case "POST /services/access/actions/register/invoke":
			send(exchange, 200, register(body(exchange)));
			break;
		case "POST /services/access/actions/authentify/invoke":
			send(exchange, 200, authentify(body(exchange)));
			break;
		case "POST /services/commerce/actions/invite/invoke":
			invite(exchange, query);
			break;
		case "GET /services/AgreementRepository/actions/find_assistance_contracts/invoke":
			findAssistanceContracts(exchange, query.get("provided_by_stakeholder_account_id"));
			break;
		case "POST /services/training/actions/receive_workouts_to_prepare_tasks/invoke":
			send(exchange, 200, receiveWorkoutsToPrepareTasks(body(exchange)));
			break;
		case "POST /services/training/actions/promote_customized_workout_template/invoke":
			send(exchange, 200, promoteCustomizedWorkoutTemplate(body(exchange)));
			break;
		case "POST /services/monitoring/actions/promote/invoke":
			send(exchange, 200, promoteDebriefing(body(exchange)));
			break;
		case "POST /services/monitoring/actions/receive_beneficiaries_shared_workout_debriefings/invoke":
			send(exchange, 200, receiveBeneficiariesSharedDebriefings(body(exchange)));
			break;
		case "POST /services/monitoring/actions/receive_shared_customized_workout_debriefings/invoke":
			send(exchange, 200, receiveSharedCustomizedDebriefings(body(exchange)));
			break;
		case "POST /services/monitoring/actions/add_weight_measure/invoke":
			send(exchange, 200, addWeightMeasure(body(exchange)));
			break;
		default:
			send(exchange, 404, JSON.createObjectNode().put("error", "No such resource: " + route));
		}
	}

	/** Registration: stores the account under its login and opens a session. */
	private JsonNode register(ObjectNode message) throws IOException {
		ObjectNode answer = answerTo(message);
		String login = lower(text(message, "userLogin") != null ? text(message, "userLogin") : text(message, "emailAddress"));
		String password = text(message, "userPassword");
		ObjectNode accounts = (ObjectNode) this.state.get("accounts");
		if (login == null || !login.contains("@") || password == null) {
			return answer.put("errorCause", "INVALID_REQUEST");
		}
		if (accounts.has(login)) {
			return answer.put("errorCause", "ALREADY_EXISTING_ACCOUNT");
		}
		String code = text(message, "invitationCode");
		if (code != null && !isInvited(code, login)) {
			return answer.put("errorCause", "INVALID_INVITATION_CODE");
		}
		String mail = text(message, "emailAddress") != null ? lower(text(message, "emailAddress")) : login;
		ObjectNode account = JSON.createObjectNode();
		account.put("referentialId", "acc-" + login).put("username", login);
		account.putObject("identity").put("referentialId", "per-" + login).put("firstName", text(message, "firstname"))
				.put("lastName", text(message, "lastname")).put("mailAddress", mail).put("sex", text(message, "sex"));
		if (PERSONAL_TRAINER_REGISTRATION_STORY.equals(text(message, "storyId"))) {
			account.putObject("role").put("type", "CoachDTO").put("contactMailAddress", mail)
					.put("activitiesCityZipCode", text(message, "workCity"));
		} else {
			account.putObject("role").put("type", "PracticerDTO");
		}
		ObjectNode stored = accounts.putObject(login);
		stored.put("password", password).put("registeredAt", System.currentTimeMillis()).put("appId", text(message, "appId"));
		stored.set("account", account);
		answer.set("account", openSession(account));
		save();
		return answer;
	}

	/** Authentication: checks the login and password against the registered ones and opens a session. */
	private JsonNode authentify(ObjectNode message) throws IOException {
		ObjectNode answer = answerTo(message);
		JsonNode stored = this.state.get("accounts").get(String.valueOf(lower(text(message, "userLogin"))));
		if (stored == null || !stored.path("password").asText().equals(text(message, "userPassword"))) {
			return answer.put("errorCause", "INVALID_CREDENTIALS");
		}
		String askedRole = message.path("userRole").path("type").asText(null);
		if (askedRole != null && !askedRole.equals(stored.path("account").path("role").path("type").asText())) {
			return answer.put("errorCause", "INVALID_ROLE");
		}
		answer.set("account", openSession(stored.get("account")));
		save();
		return answer;
	}

	/**
	 * Records a session for the account; the answered copy of the account carries the session id
	 * as its accountPassword, which the app keeps as the password of the device account.
	 */
	private ObjectNode openSession(JsonNode account) {
		String session = UUID.randomUUID().toString();
		((ObjectNode) this.state.get("sessions")).putObject(session).put("accountId", account.path("referentialId").asText())
				.put("openedAt", System.currentTimeMillis());
		return ((ObjectNode) account.deepCopy()).put("accountPassword", session);
	}

	/** Invitation: recorded for its mail with a code that a registration of that mail may give. */
	private void invite(HttpExchange exchange, Map<String, String> query) throws IOException {
		String mail = lower(query.get("email_address"));
		if (mail == null || !mail.contains("@")) {
			send(exchange, 412, JSON.createObjectNode().put("error", "email_address is required"));
			return;
		}
		ObjectNode invitation = ((ArrayNode) this.state.get("invitations")).addObject();
		query.forEach(invitation::put);
		invitation.put("email_address", mail).put("code", UUID.randomUUID().toString().substring(0, 8).toUpperCase(Locale.ROOT))
				.put("recordedAt", System.currentTimeMillis());
		save();
		send(exchange, 202, null);
	}

	private boolean isInvited(String code, String mail) {
		for (JsonNode invitation : this.state.get("invitations")) {
			if (code.equalsIgnoreCase(invitation.path("code").asText()) && mail.equals(invitation.path("email_address").asText())) {
				return true;
			}
		}
		return false;
	}

	/** The contracts of the data folder whose provider is the given account. */
	private void findAssistanceContracts(HttpExchange exchange, String accountId) throws IOException {
		if (accountId == null || accountId.isEmpty()) {
			send(exchange, 412, JSON.createObjectNode().put("error", "provided_by_stakeholder_account_id is required"));
			return;
		}
		ArrayNode found = JSON.createArrayNode();
		for (JsonNode contract : this.contracts) {
			if (accountId.equals(contract.path("provider").path("id").asText())) {
				found.add(contract);
			}
		}
		send(exchange, 200, found);
	}

	/** The tasks of the data folder given to the asking person, changed after the given date. */
	private JsonNode receiveWorkoutsToPrepareTasks(ObjectNode message) {
		ObjectNode answer = answerTo(message);
		String personId = text(message, "personId");
		if (personId == null) {
			return answer.put("errorCause", "INVALID_REQUEST");
		}
		long after = millis(message.get("modifiedAfter"));
		ArrayNode found = JSON.createArrayNode();
		for (JsonNode task : this.tasks) {
			if (personId.equals(task.path("activity").path("stakeholderPersonReferentialId").asText())
					&& (after < 0 || millis(task.get("lastUpgrade")) < 0 || millis(task.get("lastUpgrade")) > after)) {
				found.add(task);
			}
		}
		if (found.size() == 0) {
			answer.remove("found");
			return answer.put("status", "NOT_FOUND");
		}
		answer.set("found", found);
		return answer.put("status", "FOUND");
	}

	/**
	 * A coach's workout template promoted for a practicer: stored with the debriefing that the
	 * practicer is to return, which the answer hands back in its prepared debriefing template.
	 */
	private JsonNode promoteCustomizedWorkoutTemplate(ObjectNode message) throws IOException {
		ObjectNode answer = answerTo(message);
		if (!message.path("workoutTemplate").isObject() || !message.path("toPerformBy").isObject()) {
			return answer.put("status", "FAIL").put("errorCause", "INVALID_WORKOUT");
		}
		ObjectNode workout = message.get("workoutTemplate").deepCopy();
		if (text(workout, "id") == null) {
			workout.put("id", newId());
		}
		ObjectNode debriefing = JSON.createObjectNode().put("id", newId()).put("lastModified", System.currentTimeMillis())
				.put("status", "WAIT_PERFORMANCE")
				.put("assistanceType", "LIVE_COACHING".equals(text(message, "typeOfTraining")) ? "LIVE_COACHING" : "REMOTE_COACHING");
		debriefing.set("executedBy", message.get("toPerformBy"));
		debriefing.set("managedBy", message.get("managedBy"));
		debriefing.set("executedTraining", workout);
		ObjectNode template = JSON.createObjectNode().put("type", "TrainingSessionDebriefingTemplate").put("id", newId())
				.put("lastModified", System.currentTimeMillis()).put("preparedDuringTaskId", text(message, "preparedDuringTaskRefId"));
		template.set("describe", message.get("templatePresentation"));
		for (String part : new String[] { "practicerBodyMeasuresDebriefingToReturn", "practicerCurrentWeightDebriefingToReturn",
				"practicerStiffnessDebriefingToReturn", "practicerTrainingDebriefingSendingDelayInMinutes" }) {
			template.set(part, message.get(part));
		}
		template.set("trainingSessionDebriefingToReturn", debriefing);
		((ObjectNode) this.state.get("preparedTemplates")).set(debriefing.get("id").asText(), template);
		save();
		answer.set("preparedDebriefingTemplate", template);
		return answer.put("status", "PROMOTED");
	}

	/** A debriefing shared: stored under its id (given one when it has none) and answered. */
	private JsonNode promoteDebriefing(ObjectNode message) throws IOException {
		ObjectNode answer = answerTo(message);
		if (!message.path("debriefing").isObject() || !message.path("debriefing").path("executedBy").isObject()) {
			return answer.put("status", "FAIL").put("errorCause", "INVALID_DEBRIEFING");
		}
		ObjectNode debriefing = message.get("debriefing").deepCopy();
		if (text(debriefing, "id") == null) {
			debriefing.put("id", newId());
		}
		if (debriefing.path("executedTraining").isObject() && text((ObjectNode) debriefing.get("executedTraining"), "id") == null) {
			((ObjectNode) debriefing.get("executedTraining")).put("id", newId());
		}
		debriefing.put("lastModified", System.currentTimeMillis());
		((ObjectNode) this.state.get("debriefings")).set(debriefing.get("id").asText(), debriefing);
		save();
		answer.set("debriefing", debriefing);
		return answer.put("status", "SHARED");
	}

	/** The shared debriefings executed by the given persons, changed after the given date. */
	private JsonNode receiveBeneficiariesSharedDebriefings(ObjectNode message) {
		ObjectNode answer = answerTo(message);
		if (!message.path("executedByPersonsReferentialIds").isArray()) {
			return answer.put("errorCause", "INVALID_REQUEST");
		}
		Set<String> persons = texts(message.get("executedByPersonsReferentialIds"));
		long since = millis(message.get("since"));
		ArrayNode found = answer.putArray("foundWorkoutDebriefings");
		for (JsonNode debriefing : this.state.get("debriefings")) {
			long changed = millis(debriefing.get("lastModified"));
			if (persons.contains(debriefing.path("executedBy").path("id").asText()) && (since < 0 || changed < 0 || changed > since)) {
				found.add(debriefing);
			}
		}
		return answer;
	}

	/** The shared debriefings of the given ids that the asking person manages. */
	private JsonNode receiveSharedCustomizedDebriefings(ObjectNode message) {
		ObjectNode answer = answerTo(message);
		String personId = text(message, "personId");
		if (personId == null || !message.path("regardingTrainingSessionDebriefingIdentifiers").isArray()) {
			return answer.put("errorCause", "INVALID_REQUEST");
		}
		ArrayNode found = answer.putArray("foundWorkoutDebriefings");
		for (String id : texts(message.get("regardingTrainingSessionDebriefingIdentifiers"))) {
			JsonNode debriefing = this.state.get("debriefings").get(id);
			String manager = debriefing == null ? null : debriefing.path("managedBy").path("id").asText(null);
			if (debriefing != null && (manager == null || manager.equals(personId))) {
				found.add(debriefing);
			}
		}
		return answer;
	}

	/**
	 * A practicer's weight measure: published on the message broker (system property
	 * soldatro.hub.broker.url, else amqp://localhost:5672), on its headers exchange amq.headers,
	 * once for each provider of a data folder's contract delivered to the practicer's account, with
	 * the headers story (the ADD_PRACTICER_WEIGHT_MEASURE process), monitoredBy (the provider's
	 * account id) and practicer (the practicer's account id); the body is the measure's JSON.
	 */
	private JsonNode addWeightMeasure(ObjectNode message) throws IOException {
		ObjectNode answer = answerTo(message);
		String practicer = text(message, "practicerAccountId");
		if (practicer == null || !message.path("weightMeasure").isObject()) {
			return answer.put("status", "FAIL").put("errorCause", "INVALID_REQUEST");
		}
		ConnectionFactory factory = new ConnectionFactory();
		try {
			factory.setUri(System.getProperty("soldatro.hub.broker.url", "amqp://localhost:5672"));
		} catch (GeneralSecurityException | URISyntaxException e) {
			throw new IOException(e);
		}
		int published = 0;
		try (Connection connection = factory.newConnection(); Channel channel = connection.createChannel()) {
			for (JsonNode contract : this.contracts) {
				if (practicer.equals(contract.path("deliveredTo").path("id").asText())) {
					Map<String, Object> headers = new HashMap<>();
					headers.put("story", ADD_PRACTICER_WEIGHT_MEASURE_STORY);
					headers.put("monitoredBy", contract.path("provider").path("id").asText());
					headers.put("practicer", practicer);
					channel.basicPublish("amq.headers", "", new AMQP.BasicProperties.Builder().contentType("application/json")
							.headers(headers).build(), JSON.writeValueAsBytes(message.get("weightMeasure")));
					published++;
				}
			}
		} catch (TimeoutException e) {
			throw new IOException(e);
		}
		return answer.put("status", "PUBLISHED").put("published", published);
	}

	/** Media and video files: stored under the data folder when put or posted, served back. */
	private void media(HttpExchange exchange, String method, String path) throws IOException {
		Path file = this.dataFolder.resolve(path.substring(1)).normalize();
		if (!file.startsWith(this.dataFolder.resolve("media")) && !file.startsWith(this.dataFolder.resolve("video"))) {
			send(exchange, 403, null);
		} else if ("GET".equals(method)) {
			if (!Files.isRegularFile(file)) {
				send(exchange, 404, null);
				return;
			}
			String type = Files.probeContentType(file);
			exchange.getResponseHeaders().set("Content-Type", type != null ? type : "application/octet-stream");
			byte[] content = Files.readAllBytes(file);
			exchange.sendResponseHeaders(200, content.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(content);
			}
		} else if ("PUT".equals(method) || "POST".equals(method)) {
			Files.createDirectories(file.getParent());
			try (InputStream in = exchange.getRequestBody()) {
				Files.write(file, in.readAllBytes());
			}
			send(exchange, 201, null);
		} else {
			send(exchange, 405, null);
		}
	}

	private ObjectNode answerTo(ObjectNode message) {
		ObjectNode answer = message.deepCopy();
		answer.remove("userPassword");
		return answer;
	}

	private ObjectNode body(HttpExchange exchange) throws IOException {
		JsonNode body = JSON.readTree(exchange.getRequestBody());
		if (body == null || !body.isObject()) {
			throw new IOException("A JSON object is expected");
		}
		return (ObjectNode) body;
	}

	private void send(HttpExchange exchange, int status, JsonNode body) throws IOException {
		if (body == null) {
			exchange.sendResponseHeaders(status, -1);
			return;
		}
		byte[] content = JSON.writeValueAsBytes(body);
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		exchange.sendResponseHeaders(status, content.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(content);
		}
	}

	private void save() throws IOException {
		JSON.writerWithDefaultPrettyPrinter().writeValue(this.dataFolder.resolve(STATE_FILE).toFile(), this.state);
	}

	private ArrayNode readArray(String name) throws IOException {
		Path file = this.dataFolder.resolve(name);
		return Files.exists(file) ? (ArrayNode) JSON.readTree(file.toFile()) : JSON.createArrayNode();
	}

	private static Map<String, String> query(String rawQuery) {
		Map<String, String> parameters = new HashMap<>();
		if (rawQuery != null) {
			for (String pair : rawQuery.split("&")) {
				int equal = pair.indexOf('=');
				if (equal > 0) {
					parameters.put(URLDecoder.decode(pair.substring(0, equal), StandardCharsets.UTF_8),
							URLDecoder.decode(pair.substring(equal + 1), StandardCharsets.UTF_8));
				}
			}
		}
		return parameters;
	}

	/** A new referential id, in the form of the hub's object ids (24 hexadecimal digits). */
	private static String newId() {
		return UUID.randomUUID().toString().replace("-", "").substring(0, 24);
	}

	private static String text(ObjectNode node, String field) {
		JsonNode value = node.get(field);
		return value == null || value.isNull() || value.asText().isEmpty() ? null : value.asText();
	}

	private static Set<String> texts(JsonNode array) {
		Set<String> values = new HashSet<>();
		for (Iterator<JsonNode> it = array.elements(); it.hasNext();) {
			values.add(it.next().asText());
		}
		return values;
	}

	private static String lower(String value) {
		return value == null ? null : value.trim().toLowerCase(Locale.ROOT);
	}

	/**
	 * @return The date as milliseconds: Jackson writes dates as numbers; the data folder may also
	 *         give ISO 8601 text (with or without milliseconds, offset as +00:00 or +0000); -1 when
	 *         absent or unreadable.
	 */
	private static long millis(JsonNode date) {
		if (date == null || date.isNull()) {
			return -1;
		}
		if (date.isNumber()) {
			return date.asLong();
		}
		String text = date.asText();
		try {
			return Instant.parse(text).toEpochMilli();
		} catch (RuntimeException notInstant) {
			try {
				return OffsetDateTime.parse(text, DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss[.SSS][XXX][XX]")).toInstant().toEpochMilli();
			} catch (RuntimeException unreadable) {
				return -1;
			}
		}
	}
}
