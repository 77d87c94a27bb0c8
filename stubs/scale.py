#!/usr/bin/env python3
"""Stand-in for the weighing scale, a device: plays it on a pseudo-terminal for tests and tries.

Prints the terminal's path as its first line, then answers each whole command frame
(AA LEN CMD DATA SUM 2F) read there. Usage: scale.py [load in kg]; each line on stdin sets a
new load; the end of stdin ends it. Unit kg, 3 decimals.
"""
import os
import select
import sys
import tty
from decimal import Decimal


def frame(cmd, data=b''):
    body = bytes([0xAA, len(data) + 1, cmd]) + data
    return body + bytes([sum(body) & 0xFF, 0x2F])


def grams(text):
    return int(Decimal(text.strip() or '0') * 1000)


def main():
    master, slave = os.openpty()
    tty.setraw(master)
    tty.setraw(slave)
    print(os.ttyname(slave), flush=True)
    load = grams(sys.argv[1]) if len(sys.argv) > 1 else 0
    zero = tare = 0
    buf = b''
    while True:
        ready, _, _ = select.select([sys.stdin, master], [], [])
        if sys.stdin in ready:
            line = sys.stdin.readline()
            if not line:
                return
            load = grams(line)
        if master not in ready:
            continue
        buf += os.read(master, 256)
        while True:
            start = buf.find(b'\xaa')
            if start < 0:
                buf = b''
                break
            buf = buf[start:]
            if len(buf) < 2 or len(buf) < buf[1] + 4:
                break
            total = buf[1] + 4
            cmd_frame, data = buf[:total], buf[3:total - 2]
            if cmd_frame[-1] != 0x2F or cmd_frame[-2] != sum(cmd_frame[:-2]) & 0xFF:
                buf = buf[1:]
                continue
            buf = buf[total:]
            cmd = cmd_frame[2]
            gross = load - zero
            if cmd in (0x20, 0x21):
                net = gross - tare
                reply = bytes([0 if net >= 0 else 1, 1, 3]) + b''.join(
                    abs(v).to_bytes(4, 'big') for v in (gross, tare, net))
            elif cmd == 0x22:
                tare, reply = gross, b''
            elif cmd == 0x23:
                tare, reply = 0, b''
            elif cmd == 0x24:
                zero, tare, reply = load, 0, b''
            elif cmd == 0x0E:
                reply = b'V1.0'
            else:
                reply = data
            os.write(master, frame(cmd, reply))


if __name__ == '__main__':
    main()
