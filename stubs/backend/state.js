// Stand-in for the backend's data store: in-memory state loaded from data.json (local tests only).
'use strict';

const fs = require('fs');
const path = require('path');
const crypto = require('crypto');

const DATA_FILE = process.env.BACKEND_DATA_FILE || path.join(__dirname, 'data.json');

// Sentinel texts the app compares verbatim (ErrorMessageParser, UserModel).
const TEXT = {
  JWT_EXPIRED: 'jwt expired',
  LOGGED_IN_ELSEWHERE: '相同帳號已在其他裝置登入，故該裝置已被登出。',
  VERIFIED_LATEST: '該裝置帳號為最新登入，成功登入！',
  NO_VERSION: '提取司機 APP 版本資料失敗(002)',
  FORGET_SENT: '密碼驗證傳送成功',
  PASSWORD_CHANGED: '更改密碼成功',
  NO_MESSAGES: '找不到該司機訊息資料',
  NO_ORDERS: '找不到該司機訂單資料',
  NO_ORDER: '找不到該訂單資料',
  NO_SHIFT: '目前無排班資料',
  NO_SHIFT_RECORD: '查無排班紀錄',
  UNFINISHED: '未結束訂單',
  FINISHED: '訂單完成',
};

const state = { data: null };

// ---- time helpers ----------------------------------------------------------------------------
function offsetMinutes() {
  const s = state.data && state.data.settings;
  return s && Number.isFinite(s.utcOffsetMinutes) ? s.utcOffsetMinutes : 480;
}
function shifted(d) { return new Date(d.getTime() + offsetMinutes() * 60000); }
function offsetSuffix() {
  const m = offsetMinutes(); const sign = m < 0 ? '-' : '+'; const a = Math.abs(m);
  return `${sign}${String(Math.floor(a / 60)).padStart(2, '0')}:${String(a % 60).padStart(2, '0')}`;
}
const fmt = {
  iso: (d = new Date()) => d.toISOString(),                                         // 2024-05-01T02:30:00.000Z
  local: (d = new Date()) => shifted(d).toISOString().slice(0, 19).replace('T', ' '), // 2024-05-01 10:30:00
  offset: (d = new Date()) => shifted(d).toISOString().slice(0, 19) + offsetSuffix(), // 2024-05-01T10:30:00+08:00
  date: (d = new Date()) => shifted(d).toISOString().slice(0, 10),                   // 2024-05-01
  wall: (d = new Date()) => shifted(d).toISOString().slice(0, 23),                   // 2024-05-01T10:30:00.000
};

// Any date-ish string the stand-in itself writes, back to a Date ("yyyy-MM-dd HH:mm:ss" is local).
function parseTime(s) {
  if (s == null || s === '') return null;
  if (s instanceof Date) return s;
  const local = /^(\d{4}-\d\d-\d\d)[ T](\d\d:\d\d:\d\d)$/.exec(String(s));
  if (local) return new Date(Date.parse(`${local[1]}T${local[2]}Z`) - offsetMinutes() * 60000);
  const t = Date.parse(s);
  return Number.isNaN(t) ? null : new Date(t);
}
// Year/month of a timestamp in the app's wall-clock zone.
function yearMonth(s) {
  const d = parseTime(s); if (!d) return null;
  const w = shifted(d); return { year: w.getUTCFullYear(), month: w.getUTCMonth() + 1 };
}
function inMonth(s, year, month) {
  if (!year || !month) return true;
  const ym = yearMonth(s); return !!ym && ym.year === Number(year) && ym.month === Number(month);
}

// A time before the start of this month (the 1st, 00:00 in the app's zone) moves to that start.
function inThisMonth(t, now) {
  const w = shifted(new Date(now));
  return Math.max(t, Date.UTC(w.getUTCFullYear(), w.getUTCMonth(), 1) - offsetMinutes() * 60000);
}

// data.json may hold relative times: "@iso+2h", "@local-1d", "@offset-30m", "@date+0d".
// Past ones stay in this month (inThisMonth), so the month lists hold the seed items on any day.
function resolveRelative(value, now) {
  if (typeof value === 'string') {
    const m = /^@(iso|local|offset|date)(?:([+-])(\d+)([smhd]))?$/.exec(value);
    if (!m) return value;
    const unit = { s: 1e3, m: 6e4, h: 36e5, d: 864e5 }[m[4] || 's'];
    const delta = m[2] ? (m[2] === '-' ? -1 : 1) * Number(m[3]) * unit : 0;
    return fmt[m[1]](new Date(inThisMonth(now + delta, now)));
  }
  if (Array.isArray(value)) return value.map((v) => resolveRelative(v, now));
  if (value && typeof value === 'object') {
    const out = {};
    for (const [k, v] of Object.entries(value)) out[k] = resolveRelative(v, now);
    return out;
  }
  return value;
}

// ---- load / reset ----------------------------------------------------------------------------
function load() {
  const raw = JSON.parse(fs.readFileSync(DATA_FILE, 'utf8'));
  delete raw._about;
  const d = resolveRelative(raw, Date.now());
  const listKeys = ['teams', 'drivers', 'orders', 'reservations', 'messages', 'news', 'shiftAreas', 'records',
    'enterprises', 'employees', 'signings', 'temporarySignings', 'inductions', 'landmarks', 'longTermCareOrders'];
  for (const k of listKeys) d[k] = d[k] || [];
  d.settings = Object.assign({ tokenTtlSeconds: 86400, orderOfferSeconds: 30, checkShiftPolygon: true, utcOffsetMinutes: 480 }, d.settings);
  d.shiftQueues = d.shiftQueues || {};
  for (const o of d.orders) { o.offers = o.offers || {}; o.messages = o.messages || []; }
  for (const r of d.reservations) { r.applicants = r.applicants || []; r.cancelledBy = r.cancelledBy || []; }
  for (const drv of d.drivers) {
    drv.storedValue = Object.assign({ balance: 0, records: [] }, drv.storedValue);
    drv.deductions = drv.deductions || [];
    drv.evaluations = drv.evaluations || [];
  }
  // Runtime-only parts: sessions, one-time codes and the logs the app writes.
  d.tokens = {};
  d.forgetCodes = {};
  d.logs = { behavior: [], gps: [], abnormal: [], fareModule: [], driverCount: [] };
  state.data = d;
  return d;
}

// ---- small helpers ---------------------------------------------------------------------------
function db() { return state.data; }
function nextId(list, key = 'id') {
  return list.reduce((m, x) => Math.max(m, Number(x[key]) || 0), 0) + 1;
}
function newToken() { return crypto.randomBytes(24).toString('hex'); }
function randomDigits(n) { return String(crypto.randomInt(0, 10 ** n)).padStart(n, '0'); }
function pushCapped(list, item, cap = 500) { list.push(item); if (list.length > cap) list.splice(0, list.length - cap); }

function findDriver(pred) { return db().drivers.find(pred) || null; }
function driverByAccount(account) { return findDriver((d) => d.account === String(account)); }
function team(teamCode) { return db().teams.find((t) => t.teamCode === teamCode) || null; }
function findOrder(id) { return db().orders.find((o) => String(o.id) === String(id)) || null; }
function findReservation(id) { return db().reservations.find((r) => String(r.id) === String(id)) || null; }

// Token check used by REST and socket.io. Returns {ok, driver, session} or {ok:false, status, message}.
function checkToken(token) {
  if (!token) return { ok: false, message: 'jwt must be provided' };
  const s = db().tokens[token];
  if (!s) return { ok: false, message: 'invalid token' };
  if (s.replacedBy) return { ok: false, elsewhere: true, message: TEXT.LOGGED_IN_ELSEWHERE, session: s };
  if (s.expired || Date.now() > s.expiresAt) return { ok: false, expired: true, message: TEXT.JWT_EXPIRED, session: s };
  const driver = driverByAccount(s.account);
  if (!driver) return { ok: false, message: 'invalid token' };
  return { ok: true, driver, session: s };
}

function issueToken(driver, deviceId) {
  const d = db();
  const token = newToken();
  const now = Date.now();
  // A login from another device pushes every older session of the account out.
  for (const s of Object.values(d.tokens)) {
    if (s.account === driver.account && !s.replacedBy && s.deviceId !== deviceId) s.replacedBy = deviceId || 'unknown';
  }
  d.tokens[token] = { token, account: driver.account, teamCode: driver.teamCode, deviceId: deviceId || '', issuedAt: fmt.iso(new Date(now)), expiresAt: now + d.settings.tokenTtlSeconds * 1000 };
  driver.lastDeviceId = deviceId || '';
  driver.loginCount = (driver.loginCount || 0) + 1;
  return token;
}

// Blacklists are comma-separated call numbers.
function inList(csv, value) {
  return String(csv || '').split(',').map((s) => s.trim()).filter(Boolean).includes(String(value));
}

// Point-in-polygon over the first Polygon of a KML text (coordinates "lng,lat,0 ...").
function kmlPolygon(kml) {
  const m = /<coordinates>([\s\S]*?)<\/coordinates>/i.exec(kml || '');
  if (!m) return [];
  return m[1].trim().split(/\s+/).map((t) => t.split(',').map(Number)).filter((p) => p.length >= 2 && p.every(Number.isFinite));
}
function pointInKml(kml, lat, lng) {
  const poly = kmlPolygon(kml); let inside = false;
  for (let i = 0, j = poly.length - 1; i < poly.length; j = i++) {
    const [xi, yi] = poly[i]; const [xj, yj] = poly[j];
    if ((yi > lat) !== (yj > lat) && lng < ((xj - xi) * (lat - yi)) / (yj - yi) + xi) inside = !inside;
  }
  return inside;
}

function paginate(list, perPage, page) {
  const per = Math.max(1, Number(perPage) || 10);
  const total = list.length; const pages = Math.max(1, Math.ceil(total / per));
  const cur = Math.max(1, Number(page) || 1);
  return {
    items: list.slice((cur - 1) * per, cur * per),
    paging: { currentPage: cur, nextPage: cur < pages ? cur + 1 : null, previousPage: cur > 1 ? cur - 1 : null, totalPages: pages, perPage: per, totalEntries: total },
  };
}

module.exports = {
  TEXT, fmt, parseTime, inMonth, load, db, nextId, randomDigits, pushCapped,
  findDriver, driverByAccount, team, findOrder, findReservation, checkToken, issueToken, inList, pointInKml, paginate,
};
