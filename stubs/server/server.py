#!/usr/bin/env python3
"""Stand-in for the app's back-end server (the real one is not available).

One process on 127.0.0.1, Python 3 standard library only. It loads its data from a JSON file at
start, keeps every change in memory and writes the file back only with --save, so each run starts
from the seed. It answers the JSON endpoints of netIntf/HttpEnum, the update download, the cloud
storage upload used by the com.tencent.cos stand-in (PUT/GET /cos/<bucket>/<path>) and the imaging
server of com.sylarix.core.syn.SynCoreImpl. SMS codes are not sent but logged.

    python3 stubs/server/server.py [--port 18080] [--data stubs/server/data.json] [--log FILE] [--save]
"""
import argparse
import base64
import hashlib
import io
import json
import mimetypes
import os
import random
import re
import sys
import threading
import time
import uuid
import zipfile
import xml.etree.ElementTree as ET
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, quote, unquote, urlsplit

LOCK = threading.RLock()
ARGS = None
DB = {}       # the data file's content, without "files"
BLOBS = {}    # served files: URL path -> bytes
TOKENS = {}   # access token -> (userId, expiry)
REFRESH = {}  # refresh token -> (userId, expiry)
CODES = {}    # (purpose, phone) -> (code, expiry)
ROUTES = {}   # path -> (function, needs a token)


# ---------------------------------------------------------------- data, log, helpers

def log(line):
    line = time.strftime("%H:%M:%S ") + line if not line.startswith("SMS code") else line
    sys.stderr.write(line + "\n")
    sys.stderr.flush()
    if ARGS and ARGS.log:
        with open(ARGS.log, "a", encoding="utf-8") as f:
            f.write(line + "\n")
            f.flush()


def load(path):
    global DB, BLOBS
    with open(path, encoding="utf-8") as f:
        data = json.load(f)
    BLOBS = {k: blob_bytes(v) for k, v in data.pop("files", {}).items()}
    DB = data


def blob_bytes(v):
    return base64.b64decode(v["base64"]) if "base64" in v else v.get("text", "").encode("utf-8")


def save():
    data = dict(DB)
    data["files"] = {}
    for k, b in BLOBS.items():
        try:
            text = b.decode("utf-8")
            if re.search(r"[\x00-\x08\x0b\x0c\x0e-\x1f]", text):
                raise UnicodeDecodeError("utf-8", b, 0, 1, "control characters")
            data["files"][k] = {"text": text}
        except UnicodeDecodeError:
            data["files"][k] = {"base64": base64.b64encode(b).decode("ascii")}
    tmp = ARGS.data + ".tmp"
    with open(tmp, "w", encoding="utf-8") as f:
        json.dump(data, f, ensure_ascii=False, indent=1)
    os.replace(tmp, ARGS.data)


def now():
    return time.strftime("%Y-%m-%d %H:%M:%S")


def md5u(text):
    return hashlib.md5(text.encode("utf-8")).hexdigest().upper()


def s(value):
    """Request values as text; JSON null and missing keys become ""."""
    return "" if value is None else str(value).strip()


def ok(data=None, result=None, **extra):
    reply = {"success": "true", "messages": []}
    if data is not None:
        reply["data"] = data
    if result is not None:
        reply["result"] = result
    reply.update(extra)
    return reply


def fail(message, data=None):
    reply = {"success": "false", "messages": [message]}
    if data is not None:
        reply["data"] = data
    return reply


def route(path, auth=True):
    def register(fn):
        ROUTES[path] = (fn, auth)
        return fn
    return register


def user_by_login(code):
    for u in DB["users"]:
        if code and code in (u["phoneNo"], u["agentCode"], u["userId"]):
            return u
    return None


def user_by_phone(phone):
    return next((u for u in DB["users"] if u["phoneNo"] == phone), None)


def user_by_id(uid):
    return next((u for u in DB["users"] if u["userId"] == uid), None)


def company(code):
    return next((c for c in DB["companies"] if c["comCode"] == s(code)), None)


def policy(cont_no, user=None):
    for p in DB["policies"]:
        if p["contNo"] == cont_no and (user is None or p["userId"] == user["userId"]):
            return p
    return None


def busi_set(text):
    return set(x.strip() for x in s(text).split(",") if x.strip())


def state_name(flag):
    return DB["settings"]["stateNames"].get(flag, flag)


def valid_phone(phone):
    return re.fullmatch(r"1\d{10}", phone) is not None


def cos_key(bucket, path):
    return "/cos/%s/%s" % (bucket, re.sub(r"/+", "/", path).strip("/"))


# ---------------------------------------------------------------- tokens and SMS codes

def issue_token(user):
    st = DB["settings"]
    access, refresh = uuid.uuid4().hex, uuid.uuid4().hex
    TOKENS[access] = (user["userId"], time.time() + st["tokenExpiresIn"])
    REFRESH[refresh] = (user["userId"], time.time() + st["refreshExpiresIn"])
    return {"access_token": access, "expires_in": int(st["tokenExpiresIn"]),
            "refresh_token": refresh, "token_type": "bearer"}


def token_user(headers):
    h = headers.get("Authorization") or headers.get("token") or ""
    token = h[7:].strip() if h.lower().startswith("bearer ") else h.strip()
    entry = TOKENS.get(token)
    if not entry or entry[1] < time.time():
        return None
    return user_by_id(entry[0])


def send_code(purpose, phone):
    code = "%06d" % random.randint(0, 999999)
    CODES[(purpose, phone)] = (code, time.time() + DB["settings"]["smsCodeTtl"])
    log("SMS code for %s: %s" % (phone, code))


def code_ok(purpose, phone, code):
    entry = CODES.get((purpose, phone))
    return bool(entry) and entry[1] >= time.time() and entry[0] == s(code)


# ---------------------------------------------------------------- account: /sso/* and /api/user/*

def check_password(user, password, random_code):
    """Login hash: UPPER(MD5(UPPER(MD5(pw)) + randomCode)); without randomCode the typed password."""
    stored = user["password"].upper()
    if random_code:
        return password.upper() == md5u(stored + random_code)
    return password.upper() == stored or md5u(password) == stored


@route("/sso/login", auth=False)
def sso_login(r):
    u = user_by_login(s(r.body.get("usercode")))
    password = s(r.body.get("password"))
    if not u or not password or not check_password(u, password, s(r.body.get("randomCode"))):
        return fail("用户名或密码错误")
    u["lastLogin"] = now()
    return ok(issue_token(u))


@route("/sso/refresh", auth=False)
def sso_refresh(r):
    entry = REFRESH.get(s(r.body.get("refreshToken")))
    if not entry or entry[1] < time.time() or not user_by_id(entry[0]):
        return fail("登录已过期，请重新登录")
    return ok(issue_token(user_by_id(entry[0])))


@route("/sl/login", auth=False)
def partner_login(r):
    """The partner app's string is JSON {usercode, jumpTermn, cont, contNo} or a bare usercode."""
    text = s(r.body.get("data"))
    try:
        info = json.loads(text) if text.startswith("{") else {"usercode": text}
    except ValueError:
        return fail("应用登录数据格式错误")
    u = user_by_login(s(info.get("usercode") or info.get("phoneNo") or info.get("agentCode")))
    if not u:
        return fail("未找到该用户，请先注册")
    data = {"token": issue_token(u), "jumpTermn": s(info.get("jumpTermn")) or "warrantyStatu"}
    if info.get("cont") is not None:
        data["cont"] = info["cont"]
    result = []
    if s(info.get("contNo")):
        p = policy(s(info.get("contNo")), u)
        if not p:
            return fail("未查询到保单信息")
        result = [{"contNo": p["contNo"], "type": p["state"]}]
    return ok(data, result)


@route("/api/user/all")
def user_all(r):
    u = r.user
    keys = ("userId", "comCode", "orgCode", "agentCode", "name", "sex", "idNo", "phoneNo", "cciaNo",
            "isecDate", "isecNo", "headImg", "channel", "brithday", "role", "bankCode", "dotCode")
    data = {k: u.get(k, "") for k in keys}
    com = company(u["comCode"]) or {"comName": "", "comType": ""}
    org = next((o for o in DB["orgs"] if o["orgCode"] == u["orgCode"] and o["comCode"] == u["comCode"]),
               {"orgName": ""})
    data["comInfo"] = {"comCode": u["comCode"], "comName": com["comName"], "comType": com["comType"]}
    data["orgInfo"] = {"orgCode": u["orgCode"], "comCode": u["comCode"], "orgName": org["orgName"]}
    return ok(data)


@route("/sso/loginVerification", auth=False)
def register_code(r):
    phone = s(r.body.get("phoneNum"))
    if not valid_phone(phone):
        return fail("请输入正确的手机号")
    if user_by_phone(phone):
        return fail("该手机号已经注册，无法再次注册")
    send_code("register", phone)
    return ok({})


@route("/sso/register", auth=False)
def register(r):
    b = r.body
    f = {k: s(b.get(k)) for k in ("comCode", "orgCode", "agentCode", "name", "brithday", "idNo", "sex",
                                  "phoneNo", "password", "channel", "role", "bankCode", "dotCode")}
    if not all(f[k] for k in ("comCode", "orgCode", "agentCode", "name", "phoneNo", "password", "channel", "role")):
        return fail("请把信息填写完整")
    if user_by_phone(f["phoneNo"]):
        return fail("该手机号已经注册，无法再次注册")
    if not code_ok("register", f["phoneNo"], b.get("vcode")):
        return fail("验证码错误或已过期")
    if not company(f["comCode"]):
        return fail("保险公司代码不存在")
    if not any(o["orgCode"] == f["orgCode"] and o["comCode"] == f["comCode"] for o in DB["orgs"]):
        return fail("机构代码不存在")
    if f["channel"] not in [c["value"] for c in DB["channels"]]:
        return fail("渠道代码不存在")
    if f["channel"] == "A16" and (not f["dotCode"] or f["bankCode"] not in [x["bankCode"] for x in DB["banks"]]):
        return fail("银行或网点代码不正确")
    if any(u["agentCode"] == f["agentCode"] for u in DB["users"]):
        return fail("该工号已经注册，无法再次注册")
    del CODES[("register", f["phoneNo"])]
    uid = "U%04d" % (max([int(u["userId"][1:]) for u in DB["users"] if u["userId"][1:].isdigit()] or [0]) + 1)
    f.update(userId=uid, password=f["password"].upper(), cciaNo="", isecNo="", isecDate="", headImg="",
             dotCode=f["dotCode"].upper(), registerDate=now())
    DB["users"].append(f)
    return ok({"userId": uid})


@route("/sso/foreignVerification", auth=False)
def forgot_code(r):
    phone = s(r.body.get("phoneNum"))
    if not user_by_phone(phone):
        return fail("该手机号没有注册过，无法修改密码")
    send_code("forgot", phone)
    return ok({})


@route("/sso//foreign", auth=False)
def forgot_password(r):
    phone, new = s(r.body.get("phoneNum")), s(r.body.get("newPassword"))
    u = user_by_phone(phone)
    if not u:
        return fail("该手机号没有注册过，无法修改密码")
    if not code_ok("forgot", phone, r.body.get("valicode")):
        return fail("验证码错误或已过期")
    if not new:
        return fail("新密码不能为空")
    del CODES[("forgot", phone)]
    u["password"] = new.upper()
    return ok({})


ROUTES["/sso/foreign"] = ROUTES["/sso//foreign"]


@route("/api/user/changepwd")
def change_password(r):
    old, new = s(r.body.get("oldPassword")), s(r.body.get("newPassword"))
    if not check_password(r.user, old, s(r.body.get("randomCode")) or "-"):
        return fail("原密码错误")
    if not new:
        return fail("新密码不能为空")
    r.user["password"] = new.upper()
    return ok({})


@route("/api/user/changePhoneValiCode")
def change_phone_code(r):
    phone = s(r.body.get("phoneNum"))
    if not valid_phone(phone):
        return fail("请输入正确的手机号")
    if user_by_phone(phone):
        return fail("该手机号已经注册过，无法再次注册")
    send_code("changePhone", phone)
    return ok({})


@route("/api/user/changePhoneNo")
def change_phone(r):
    phone = s(r.body.get("newPhoneNum"))
    if not check_password(r.user, s(r.body.get("password")), s(r.body.get("randomCode")) or "-"):
        return fail("密码错误")
    if user_by_phone(phone):
        return fail("该手机号已经注册过，无法再次注册")
    if not code_ok("changePhone", phone, r.body.get("valicode")):
        return fail("验证码错误或已过期")
    del CODES[("changePhone", phone)]
    r.user["phoneNo"] = phone
    return ok({})


@route("/api/user/feedback")
def feedback(r):
    if not s(r.body.get("content")):
        return fail("反馈内容不能为空")
    fid = "F%04d" % (len(DB["feedbacks"]) + 1)
    DB["feedbacks"].append({"id": fid, "userId": r.user["userId"], "title": s(r.body.get("title")),
                            "content": s(r.body.get("content")), "priority": s(r.body.get("priority")),
                            "makeDate": now()})
    return ok({}, [{"id": fid}])


@route("/api/user/extended")
def extended(r):
    for k in ("cciaNo", "isecNo", "isecDate", "name", "sex", "channel", "role"):
        if k in r.body:
            r.user[k] = s(r.body[k])
    return ok({})


@route("/api/user/headImg")
def head_image(r):
    if r.files:
        name, content = r.files[0][1], r.files[0][2]
    else:
        name, content = "", r.raw
    if not content:
        return fail("没有收到头像文件")
    ext = os.path.splitext(name)[1].lower() or ".jpg"
    key = "/files/head/%s_%d%s" % (r.user["userId"], int(time.time() * 1000), ext)
    BLOBS[key] = content
    r.user["headImg"] = key
    return ok({"headImg": key})


def version_reply(r):
    v, sent = DB["version"], s(r.body.get("versionId"))
    def vkey(text):
        return tuple(int(x) for x in re.findall(r"\d+", text))
    if vkey(v["versionId"]) <= vkey(sent):
        return ok({"message": "2", "versionId": v["versionId"]})
    if v["apk"] not in BLOBS:
        return fail("安装包不存在")
    patch = v.get("patches", {}).get(sent)
    path = patch if patch in BLOBS else v["apk"]
    return ok({"message": "1", "versionPath": r.url(path), "md5": hashlib.md5(BLOBS[v["apk"]]).hexdigest(),
               "versionId": v["versionId"], "versionInfor": v.get("versionInfor", "")})


ROUTES["/upload/version"] = (version_reply, False)
ROUTES["/api/user/version"] = (version_reply, True)


# ---------------------------------------------------------------- lists

@route("/sso/channel", auth=False)
def channels(r):
    return ok({}, DB["channels"])


@route("/sso/comlist", auth=False)
def companies(r):
    return ok({}, [{"display": c["comName"], "value": c["comCode"]} for c in DB["companies"]])


ROUTES["/api/policy/findinsurcom"] = (companies, True)


@route("/sso/orglist", auth=False)
def orgs(r):
    code = s(r.body.get("comCode"))
    if not company(code):
        return fail("保险公司代码不存在")
    return ok({}, [{"display": o["orgName"], "value": o["orgCode"]} for o in DB["orgs"] if o["comCode"] == code])


@route("/sso/bank", auth=False)
def banks(r):
    return ok({}, DB["banks"])


@route("/sso/properson", auth=False)
def managers(r):
    site = s(r.body.get("bankNetWorkCode")).upper()
    found = {k.upper(): v for k, v in DB["managers"].items()}.get(site)
    if not found:
        return fail("未查询到该网点的客户经理")
    return ok({}, found)


@route("/api/policy/getFileInfo")
def downloads(r):
    return ok({}, [{"fileName": d["fileName"], "filePath": r.url(d["path"])} for d in DB["downloads"]])


# ---------------------------------------------------------------- products, scripts, hints

def risk_names():
    return {k["riskType"]: k["riskName"] for p in DB["products"] for k in p["riskList"]}


@route("/api/policy/typename")
def products(r):
    com = s(r.body.get("insurComCode") or r.body.get("comCode"))
    own = [p for p in DB["products"] if p["comCode"] == com]
    if "findMessage" not in r.body:
        return ok({}, [{"display": k["riskName"], "value": k["riskType"]} for p in own for k in p["riskList"]])
    word = s(r.body.get("findMessage")).lower()
    result = []
    for p in own:
        risks = p["riskList"] if word in p["productName"].lower() else \
            [k for k in p["riskList"] if word in k["riskName"].lower() or word in k["riskType"].lower()]
        if risks:
            result.append({"productName": p["productName"], "riskList": risks})
    return ok({}, result)


def merge_flag(user, cont_id, busi):
    """"" for a new contract, "L"/"R" when it may be recorded again, else its state (refused)."""
    p = policy(cont_id) or next((q for q in DB["policies"] if q["userId"] == user["userId"]
                                 and q["isDel"] != "true" and busi & busi_set(q["busiNum"])), None)
    if not p:
        return ""
    return {"L": "L", "R": "R", "Z": "R"}.get(p["state"], p["state"])


@route("/api/policy/mergeTalkRunTime")
def merge_talks(r):
    b, u, sc = r.body, r.user, DB["scripts"]
    codes = [c for c in s(b.get("riskType")).split(",") if c.strip()]
    if not codes:
        return fail("请选择险种")
    missing = [c for c in codes if c not in sc["risks"]]
    if missing:
        return fail("险种%s没有配置话术" % ",".join(missing))
    names, com = risk_names(), company(b.get("insurComCode")) or company(u["comCode"])
    gender = s(b.get("gender"))
    values = {"userName": s(b.get("userName")), "insuredName": s(b.get("insuredName")) or s(b.get("userName")),
              "call": "先生" if gender in ("男", "0") else "女士" if gender in ("女", "1") else "",
              "agentName": u["name"], "agentCode": u["agentCode"], "comName": com["comName"],
              "busiNum": s(b.get("busiNum"))}
    blocks = [("opening", sc["opening"], "")] + [(c, sc["risks"][c], names.get(c, c)) for c in codes] \
        + [("closing", sc["closing"], "")]
    result, updated = [], ""
    for key, block, risk_name in blocks:
        updated = max(updated, block.get("updateTime", ""))
        for i, step in enumerate(block["steps"], 1):
            text = step["talkContent"]
            for k, v in dict(values, riskName=risk_name).items():
                text = text.replace("{%s}" % k, v)
            result.append({"id": "%s-%d" % (key, i), "step": step["step"], "talkContent": text,
                           "ordernum": str(len(result) + 1), "isRead": step.get("isRead", "Y")})
    flag = merge_flag(u, s(b.get("contId")), busi_set(b.get("busiNum")))
    return ok({"isFlag": flag, "updateTime": updated, "contId": s(b.get("contId"))}, result)


@route("/api/policy/hint")
def hints(r):
    papers, out = DB["papers"], []
    for code in ["default"] + s(r.body.get("products")).split(","):
        for item in papers.get(code.strip(), []):
            if item not in out:
                out.append(item)
    return ok(hintInfo=out)


@route("/api/policy/changeBusinum")
def change_busi(r):
    old, new = s(r.body.get("oldBusi")), s(r.body.get("newBusi"))
    if not old or not new:
        return fail("投保单号不能为空")
    for p in DB["policies"]:
        used = busi_set(new) & busi_set(p["busiNum"])
        if p["userId"] != r.user["userId"] and p["isDel"] != "true" and used:
            return fail("投保单号%s已被其他保单使用" % ",".join(sorted(used)))
    changed = [p for p in DB["policies"] if p["userId"] == r.user["userId"] and p["busiNum"] == old]
    for p in changed:
        p["busiNum"] = new
    DB["busiNumChanges"].append({"userId": r.user["userId"], "oldBusi": old, "newBusi": new,
                                 "contNos": [p["contNo"] for p in changed], "makeDate": now()})
    return ok({"count": str(len(changed))})


# ---------------------------------------------------------------- policies and messages

def state_row(r, p):
    return {"contNo": p["contNo"], "busiNum": p["busiNum"], "makeDate": p["makeDate"], "stateFlag": p["state"],
            "stateName": state_name(p["state"]), "url": r.url((p.get("video") or {}).get("url", "")),
            "delFile": "Y" if p["state"] == "S" else "N", "isDel": p["isDel"], "operation": p.get("operation", "")}


def page(r, items):
    """Items made up to sortTime, newest first; a page past the end has no "result" key."""
    try:
        no = int(s(r.body.get("pageNo")) or 0)
    except ValueError:
        no = 0
    until = s(r.body.get("sortTime")) or now()
    items = sorted([i for i in items if i["makeDate"] <= until], key=lambda i: i["makeDate"], reverse=True)
    size = DB["settings"]["pageSize"]
    return no, items[no * size:(no + 1) * size], len(items)


@route("/api/policy/pageUpload")
def uploaded_list(r):
    no, rows, count = page(r, [p for p in DB["policies"] if p["userId"] == r.user["userId"]])
    if no > 0 and not rows:
        return ok({"count": str(count)})
    return ok({"count": str(count)}, [state_row(r, p) for p in rows])


@route("/api/message/pageMessage")
def message_list(r):
    no, rows, _ = page(r, [m for m in DB["messages"] if m["userId"] == r.user["userId"]])
    if no > 0 and not rows:
        return ok({})
    keys = ("makeDate", "title", "message", "type", "contNo")
    return ok({}, [{k: m[k] for k in keys} for m in rows])


@route("/api/policy/state")
def policy_state(r):
    nos = r.body.get("contNos") or []
    nos = [nos] if isinstance(nos, str) else nos
    rows = [state_row(r, p) for p in (policy(s(n), r.user) for n in nos) if p]
    if nos and not rows:
        return fail("未查询到保单信息")
    return ok({}, rows)


def person(data, kind):
    keys = ("appntNo" if kind == "appnt" else "insuredNo", "name", "sex", "birthday", "idType", "idNo", "age",
            "address")
    return {k: s(data.get(k)) for k in keys}


@route("/api/policy/showAll")
def show_all(r):
    p = policy(s(r.body.get("contNo")), r.user)
    if not p:
        return fail("未查询到保单信息")
    bank = next((x["bankName"] for x in DB["banks"] if x["bankCode"] == p.get("bankCode")), "")
    data = {k: s(p.get(k)) for k in ("busiNum", "comCode", "makeDate", "riskType", "scanDate", "scanTime",
                                     "properson", "bankCode", "banknetWork", "operation")}
    video = p.get("video") or {}
    data.update(contNo=p["contNo"], bankName=bank, appnt=person(p.get("appnt") or {}, "appnt"),
                insured=person(p["insured"], "insured") if p.get("insured") else None,
                video=dict({k: s(video.get(k)) for k in ("videoNo", "beginTime", "timeLength", "videoName",
                                                          "videoType")}, url=r.url(video.get("url", ""))),
                pictures=[{"picUrl": r.url(x.get("picUrl", "")), "busiType": x.get("busiType", ""),
                           "picNo": x.get("picNo", ""), "picName": x.get("picName", "")} for x in p["pictures"]])
    return ok(data)


@route("/api/message/single")
def quality_result(r):
    """result[0].type is the state flag, message the quality-check reason; data.url the video."""
    p = policy(s(r.body.get("contNo")), r.user)
    if not p:
        return fail("未查询到保单信息")
    last = [q for q in p.get("qc", []) if q["type"] == p["state"]][-1:]
    result = [{"type": q["type"], "message": q["message"]} for q in last] or [{"type": p["state"], "message": ""}]
    return ok({"url": r.url((p.get("video") or {}).get("url", "")), "contNo": p["contNo"]}, result)


@route("/api/qcloud/newSign")
def new_sign(r):
    b, u = r.body, r.user
    no = s(b.get("contno"))
    if not no:
        return fail("保单号不能为空", {"isMove": "false"})
    p = policy(no)
    if p and p["userId"] != u["userId"]:
        return fail("该保单不属于当前用户", {"isMove": "false"})
    if p and p["state"] == "S":
        return fail("该保单已质检通过，无需再次上传", {"isMove": "true"})
    for q in DB["policies"]:
        used = busi_set(b.get("busiNum")) & busi_set(q["busiNum"])
        if q["contNo"] != no and q["isDel"] != "true" and used:
            return fail("投保单号%s已上传过，请勿重复上传" % ",".join(sorted(used)), {"isMove": "false"})
    bucket = s(b.get("backetName")) if s(b.get("backetName")) in DB["cos"]["buckets"] else DB["cos"]["bucket"]
    serial = "SN%s%04d" % (time.strftime("%Y%m%d%H%M%S"), random.randint(0, 9999))
    path = "%s/%s/%s.zip" % (s(b.get("insurComCode")) or u["comCode"], no, serial)
    sign = hashlib.sha1(("%s|%s|%s" % (serial, path, u["userId"])).encode("utf-8")).hexdigest()
    DB["signs"][serial] = {"contno": no, "userId": u["userId"], "bucket": bucket, "path": path, "sign": sign,
                           "uploadTimes": s(b.get("uploadTimes")), "makeDate": now()}
    return ok({"contno": no, "serialNum": serial, "backet": bucket, "path": path, "sign": sign, "isMove": "false"})


def unpack(cont_no, zipped):
    """Stores the members of an uploaded zip under /files/policies/<contNo>/; returns name -> key."""
    names = {}
    with zipfile.ZipFile(io.BytesIO(zipped)) as z:
        for info in z.infolist():
            if not info.is_dir():
                base = info.filename.replace("\\", "/").rsplit("/", 1)[-1]
                key = "/files/policies/%s/%s" % (cont_no, base)
                BLOBS[key] = z.read(info)
                names[base] = key
    return names


def find_member(names, name, suffix=""):
    name = os.path.basename(s(name))
    if name in names:
        return names[name]
    return next((v for k, v in names.items() if name and k.startswith(name + ".")), None) or \
        next((v for k, v in names.items() if suffix and k.lower().endswith(suffix)), "")


@route("/api/policy/allByQ")
def commit_policy(r):
    b, u = r.body, r.user
    no, serial = s(b.get("clientContNo")), s(b.get("serialNum"))
    sign = DB["signs"].get(serial)
    if not no:
        return fail("保单数据不完整")
    if not sign or sign["contno"] != no or sign["userId"] != u["userId"]:
        return fail("上传流水号无效，请重新上传")
    url = s(b.get("zipUrl")) or sign["path"]
    key = cos_key(sign["bucket"], url.split("/cos/" + sign["bucket"], 1)[-1])
    if key not in BLOBS:
        return fail("未找到已上传的文件，请重新上传")
    p = policy(no)
    if p and (p["userId"] != u["userId"] or p["state"] == "S"):
        return fail("该保单已质检通过，不能再次提交")
    try:
        names = unpack(no, BLOBS[key])
    except zipfile.BadZipFile:
        return fail("上传的文件已损坏，请重新上传")
    if not p:
        p = {"contNo": no, "userId": u["userId"], "qc": [], "uploadTimes": 0}
        DB["policies"].append(p)
    for k in ("busiNum", "comCode", "riskType", "scanDate", "scanTime", "properson", "bankCode", "banknetWork",
              "operation", "versionNum", "eqInfor"):
        p[k] = s(b.get(k))
    video = dict(b.get("video") or {})
    video["url"] = find_member(names, video.get("videoName"), ".mp4") or key
    p.update(makeDate=now(), state="L", isDel="false", uploadTimes=p["uploadTimes"] + 1, serialNum=serial,
             zipUrl=key, appnt=b.get("appnt") or {}, insured=b.get("insured"), video=video,
             pictures=[dict(x, picUrl=find_member(names, x.get("picName"))) for x in b.get("pictures") or []])
    del DB["signs"][serial]
    return ok({"contNo": no, "serialNum": serial})


@route("/crashInformation", auth=False)
def crash_report(r):
    report = r.body or r.raw.decode("utf-8", "replace")
    DB["crashReports"].append({"makeDate": now(), "userId": r.user["userId"] if r.user else "", "report": report})
    return ok({}, [])


# ---------------------------------------------------------------- imaging server (SynCoreImpl)

def image_upload(r):
    """Answers with a JSON boolean success: read with getString ("true") and with getBoolean."""
    try:
        doc = next(ET.fromstring(r.body.get("serverXmlBodys", "").encode("utf-8")).iter("DOC"), None)
    except ET.ParseError:
        doc = None
    if doc is None:
        return {"success": False, "messages": ["报文解析失败"]}
    record = {k.lower(): doc.findtext(k, "") for k in ("DOCCODE", "BUSSTYPE", "SUBTYPE", "SCANDATE",
                                                       "SCANOPERATOR", "SERVERTYPE", "NUMPAGES")}
    record["pages"] = [{k.lower(): pg.findtext(k, "") for k in ("PAGENO", "PAGENAME", "PAGEPATH")}
                       for pg in doc.iter("PAGE")]
    record["files"], record["makeDate"] = [], now()
    for _field, name, content in r.files:
        key = "/files/image/%s/%s" % (record["doccode"] or "nodoc", os.path.basename(name) or "image")
        BLOBS[key] = content
        record["files"].append(key)
    DB["imageDocs"].append(record)
    return {"success": True, "messages": [], "data": {"docId": str(len(DB["imageDocs"])),
                                                      "docCode": record["doccode"]}}


ROUTES["/image/UploadDocPageAction_uploadDocPage.action"] = (image_upload, False)


# ---------------------------------------------------------------- test hooks (/standin/*)

QC_MESSAGES = {"S": ("ExamineTrue", "质检通过"), "R": ("ExamineFalse", "质检驳回"), "L": ("ExamineUpdate", "需要整改")}


@route("/standin/qc", auth=False)
def quality_check(r):
    """Plays the quality checker: {contNo, stateFlag, message[, isDel]} sets the state, adds a message."""
    p = policy(s(r.body.get("contNo")))
    if not p:
        return fail("未查询到保单信息")
    flag, text = s(r.body.get("stateFlag")) or p["state"], s(r.body.get("message"))
    p["state"] = flag
    if "isDel" in r.body:
        p["isDel"] = s(r.body["isDel"]).lower()
    p.setdefault("qc", []).append({"type": flag, "message": text, "date": now()})
    if flag in QC_MESSAGES:
        DB["messages"].append({"id": "M%04d" % (len(DB["messages"]) + 1), "userId": p["userId"],
                               "contNo": p["contNo"], "type": QC_MESSAGES[flag][0], "title": QC_MESSAGES[flag][1],
                               "message": "投保单%s：%s" % (p["busiNum"], text or state_name(flag)),
                               "makeDate": now()})
    return ok({"contNo": p["contNo"], "stateFlag": flag})


@route("/standin/data", auth=False)
def replace_data(r):
    """Replaces top-level keys of the data; "files" entries ({text}|{base64}) are added to the files."""
    for k, v in r.body.items():
        if k == "files":
            BLOBS.update({key: blob_bytes(val) for key, val in v.items()})
        else:
            DB[k] = v
    return ok({})


@route("/standin/reset", auth=False)
def reset(r):
    load(ARGS.data)
    TOKENS.clear()
    REFRESH.clear()
    CODES.clear()
    return ok({})


# ---------------------------------------------------------------- HTTP

class Req:
    def __init__(self, handler, raw):
        self.raw, self.headers, self.files = raw, handler.headers, []
        self.base = "http://" + (handler.headers.get("Host") or "127.0.0.1:%d" % ARGS.port)
        self.body = {}
        ctype = handler.headers.get("Content-Type", "")
        if "multipart/form-data" in ctype.lower():
            self.body, self.files = multipart(raw, ctype)
        elif "x-www-form-urlencoded" in ctype.lower():
            self.body = {k: v[0] for k, v in parse_qs(raw.decode("utf-8", "replace"), True).items()}
        elif raw.strip():
            try:
                parsed = json.loads(raw.decode("utf-8"))
                self.body = parsed if isinstance(parsed, dict) else {}
            except ValueError:
                self.body = {}
        self.user = token_user(handler.headers)

    def url(self, path):
        """Server paths ("/files/...") become absolute URLs on this server; others stay as given."""
        return self.base + quote(path) if path and path.startswith("/") else (path or "")


def multipart(raw, ctype):
    m = re.search(r'boundary="?([^";]+)"?', ctype)
    fields, files = {}, []
    if not m:
        return fields, files
    for part in raw.split(b"--" + m.group(1).encode("latin-1"))[1:]:
        if part.startswith(b"--"):
            break
        head, _, content = part[2:].partition(b"\r\n\r\n")
        content = content[:-2] if content.endswith(b"\r\n") else content
        head = head.decode("utf-8", "replace")
        name, filename = re.search(r'\bname="([^"]*)"', head), re.search(r'filename="([^"]*)"', head)
        if filename:
            files.append((name.group(1) if name else "", filename.group(1), content))
        elif name:
            fields[name.group(1)] = content.decode("utf-8", "replace")
    return fields, files


class Handler(BaseHTTPRequestHandler):
    protocol_version = "HTTP/1.1"

    def log_message(self, fmt, *args):
        pass

    def read_body(self):
        if "chunked" in self.headers.get("Transfer-Encoding", "").lower():
            out = b""
            while True:
                size = int(self.rfile.readline().split(b";")[0].strip() or b"0", 16)
                if size == 0:
                    while self.rfile.readline().strip():
                        pass
                    return out
                out += self.rfile.read(size)
                self.rfile.readline()
        return self.rfile.read(int(self.headers.get("Content-Length") or 0))

    def reply(self, code, body, ctype="application/json;charset=UTF-8"):
        if not isinstance(body, bytes):
            body = json.dumps(body, ensure_ascii=False).encode("utf-8")
        try:
            self.send_response(code)
            self.send_header("Content-Type", ctype)
            self.send_header("Content-Length", str(len(body)))
            self.end_headers()
            if self.command != "HEAD":
                self.wfile.write(body)
        except (BrokenPipeError, ConnectionResetError):
            pass

    def do_GET(self):
        path = unquote(urlsplit(self.path).path)
        self.read_body()
        with LOCK:
            if path == "/standin/data":
                state = dict(DB, files={k: len(v) for k, v in BLOBS.items()},
                             sms={"%s %s" % k: v[0] for k, v in CODES.items()})
                return self.reply(200, state)
            key = cos_key(*path[5:].split("/", 1)) if path.startswith("/cos/") and path.count("/") > 2 else path
            blob = BLOBS.get(key)
        if blob is None:
            log("%s %s 404" % (self.command, path))
            return self.reply(404, fail("文件不存在"))
        ctype = "application/vnd.android.package-archive" if key.endswith(".apk") else \
            mimetypes.guess_type(key)[0] or "application/octet-stream"
        log("%s %s 200 %d bytes" % (self.command, path, len(blob)))
        self.reply(200, blob, ctype)

    do_HEAD = do_GET

    def do_PUT(self):
        path, raw = unquote(urlsplit(self.path).path), self.read_body()
        if not path.startswith("/cos/"):
            return self.reply(404, fail("接口不存在"))
        bucket, _, rest = path[5:].partition("/")
        with LOCK:
            if bucket not in DB["cos"]["buckets"]:
                answer = {"code": -1, "message": "bucket %s does not exist" % bucket}
            elif not rest.strip("/"):
                answer = {"code": -1, "message": "empty cos path"}
            else:
                key = cos_key(bucket, rest)
                BLOBS[key] = raw
                answer = {"code": 0, "message": "SUCCESS", "access_url": Req(self, b"").url(key),
                          "sha": hashlib.sha1(raw).hexdigest()}
                if ARGS.save:
                    save()
        log("PUT %s code %d (%d bytes)" % (path, answer["code"], len(raw)))
        self.reply(200, answer)

    def do_POST(self):
        path, raw = urlsplit(self.path).path, self.read_body()
        entry = ROUTES.get(path)
        if not entry:
            log("POST %s 404" % path)
            return self.reply(404, fail("接口不存在"))
        fn, auth = entry
        with LOCK:
            r = Req(self, raw)
            if auth and not r.user:
                answer = fail("登录超时，请重新登录")
            else:
                try:
                    answer = fn(r)
                except Exception as e:  # a slip in the stand-in is reported, not hidden
                    log("ERROR %s: %r" % (path, e))
                    return self.reply(500, fail("服务器内部错误"))
                if ARGS.save:
                    save()
        log("POST %s %s%s" % (path, answer.get("success"), "" if answer.get("success") in ("true", True)
                                 else " " + "".join(answer.get("messages", []))))
        self.reply(200, answer)


def main():
    global ARGS
    here = os.path.dirname(os.path.abspath(__file__))
    ap = argparse.ArgumentParser(description="Stand-in for the app's back-end server.")
    ap.add_argument("--port", type=int, default=int(os.environ.get("STANDIN_PORT") or 18080))
    ap.add_argument("--data", default=os.path.join(here, "data.json"))
    ap.add_argument("--log", help="also append log lines (SMS codes, requests) to this file")
    ap.add_argument("--save", action="store_true", help="write every change back to the data file")
    ARGS = ap.parse_args()
    load(ARGS.data)
    server = ThreadingHTTPServer(("127.0.0.1", ARGS.port), Handler)
    server.daemon_threads = True
    log("stand-in server listening on http://127.0.0.1:%d (data %s)" % (ARGS.port, ARGS.data))
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass
    finally:
        server.server_close()


if __name__ == "__main__":
    main()
