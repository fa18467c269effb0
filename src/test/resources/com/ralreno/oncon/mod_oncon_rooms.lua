-- The IM core's server for ProsodyServer. On the user host: a server receipt for each chat message a
-- client sends, and group messages to a user delivered or kept offline. On the group chat host: each
-- group of the backend has a room whose affiliations are its members, and what a member sends to
-- it goes to every member.
local st = require "util.stanza";
local jid = require "util.jid";
local json = require "util.json";
local http = require "net.http";
local async = require "util.async";

local FEEDBACK = "server_feedback_msg@@@ralreno-oncon@@@v1.0";

if module:get_host_type() ~= "component" then
	local function receipt(event)
		local origin, stanza = event.origin, event.stanza;
		local body = stanza:get_child_text("body");
		if origin.type ~= "c2s" or stanza.attr.type ~= "chat" or not body or not stanza.attr.id
			or body:find("^server_feedback") or body:find("^m1_feedback_msg") then
			return;
		end
		origin.send(st.message({ from = jid.bare(stanza.attr.to), to = origin.full_jid, type = "chat", id = stanza.attr.id }):tag("body"):text(FEEDBACK));
	end
	module:hook("pre-message/bare", receipt);
	module:hook("pre-message/full", receipt);

	module:hook("message/bare/groupchat", function(event)
		local stanza = event.stanza;
		local user = prosody.bare_sessions[stanza.attr.to];
		local sent;
		if user and user.top_resources then
			for _, session in ipairs(user.top_resources) do sent = session.send(stanza) or sent; end
		end
		if not sent then
			sent = module:fire_event("message/offline/handle", { username = jid.node(stanza.attr.to), origin = event.origin, stanza = stanza });
		end
		return sent or nil;
	end);
	return;
end

local muc = module:depends("muc");
local backend_file = module:get_option_string("oncon_backend_file");
local ROLES = { ["10"] = "owner", ["20"] = "admin" };

-- the group's members as the backend has them: user node -> affiliation
local function members(group)
	local f = io.open(backend_file);
	if not f then return nil; end
	local url = f:read("*a");
	f:close();
	local response = async.wait_for(http.request(url, { method = "POST", headers = { ["Content-Type"] = "application/json" },
		body = json.encode({ type = "queryImGroupMemberList", action = "request", groupId = group, pageSize = 100000 }) }));
	local answer = response and json.decode(response.body);
	if not answer or answer.status ~= "0" then return nil; end
	local list = {};
	for _, m in ipairs(answer.data.list) do list[m.member] = ROLES[tostring(m.affiliation)] or "member"; end
	return list;
end

module:hook("message/bare", function(event)
	local origin, stanza = event.origin, event.stanza;
	if stanza.attr.type ~= "groupchat" then return; end
	-- a member's read receipt is for the server, not for the members
	if (stanza:get_child_text("body") or ""):find("^m1_feedback_msg") then return true; end
	local room_jid = jid.bare(stanza.attr.to);
	local sender = jid.node(stanza.attr.from);
	local list = members(jid.node(room_jid));
	if not list or not list[sender] then
		origin.send(st.error_reply(stanza, "cancel", "item-not-found"));
		return true;
	end
	local room = muc.get_room_from_jid(room_jid) or muc.create_room(room_jid);
	local user_host = jid.host(stanza.attr.from);
	for member_jid in room:each_affiliation() do
		if not list[jid.node(member_jid)] then room:set_affiliation(true, member_jid, nil); end
	end
	for node, affiliation in pairs(list) do
		room:set_affiliation(true, node .. "@" .. user_host, affiliation);
	end
	for member_jid in room:each_affiliation() do
		local copy = st.clone(stanza);
		copy.attr.from = room_jid .. "/" .. sender;
		copy.attr.to = member_jid;
		module:send(copy);
	end
	return true;
end, 10);
